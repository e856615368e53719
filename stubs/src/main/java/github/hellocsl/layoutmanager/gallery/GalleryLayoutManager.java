// Stand-in for GalleryLayoutManager 1.x (github.hellocsl, not served): the app only implements its item
// transformer (scaling an item by its distance from the centre); it never builds the layout manager itself.
package github.hellocsl.layoutmanager.gallery;

import android.view.View;

public class GalleryLayoutManager {
    public interface ItemTransformer {
        /** fraction: the item's distance from the centre, -1..1. */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
