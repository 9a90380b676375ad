package br.com.seldetra.listview;

import android.content.Context;

/**
 * Built by the list adapters with the application context; the rows load no images yet.
 */
public class ImageLoader {
    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
