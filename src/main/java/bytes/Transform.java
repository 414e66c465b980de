/*
 * Contract for turning one Glide resource into another under the given load options.
 */
package bytes;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface Transform {
    Resource apply(Resource source, Options options);
}
