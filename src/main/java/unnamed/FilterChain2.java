package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Normal fisheye (lookup table) filter.
 */
public class FilterChain2 extends GPUImageFilter {
}
