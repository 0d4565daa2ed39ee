/* Stand-in for the image loader library's memory cache under this name: a least-recently-used
 * cache of an eighth of the heap. */
package dr;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c_2 extends LruMemoryCache {
    public c_2() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }
}
