package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import java.util.List;

/**
 * A group of filters run one after the other (preview and captured picture).
 */
public class FilterChain {
    private final List<GPUImageFilter> filters;

    public FilterChain(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    /**
     * Filters that are off (null) are skipped.
     */
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
