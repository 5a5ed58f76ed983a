package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

/**
 * Colour effect filter of the camera's effect toggle.
 */
public class AudioRecorder extends GPUImageFilter {
}
