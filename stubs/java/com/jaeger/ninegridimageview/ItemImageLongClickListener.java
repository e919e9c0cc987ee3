// Stand-in for NineGridImageView (com.jaeger.ninegridimageview), not served: long press on one image of
// the grid; true consumes it.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageLongClickListener<T> {
    boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list);
}
