// Stand-in for NineGridImageView (com.jaeger.ninegridimageview), not served: tap on one image of the grid.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
