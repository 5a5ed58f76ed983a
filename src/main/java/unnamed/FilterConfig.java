package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * First filter of the camera chain: the camera input as is.
 */
public class FilterConfig extends GPUImageFilter {
}
