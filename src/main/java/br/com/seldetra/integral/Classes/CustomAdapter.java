/*
 * Spinner adapter over a string array that inflates custom_spinner_items for each position and
 * shows that position's string in its text view. An empty string gets a zero-height, invisible
 * text view, so its row takes no space in the list.
 */
package br.com.seldetra.integral.Classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.seldetra.integral.R;

public class CustomAdapter extends BaseAdapter {
    Context context;
    String [] itens;
    LayoutInflater inflater;

    public CustomAdapter(Context applicationContext, String [] itens) {
        this.context=applicationContext;
        this.itens = itens;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        // Empty strings are counted too, because they still get a row, only a collapsed one.
        return itens.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call instead of reusing view, so the height change made
        // for one empty item never carries over to another position.
        view = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView names = view.findViewById(R.id.textView);
        if (itens[i].isEmpty()) {
            names.getLayoutParams().height = 0;
            names.setVisibility(View.INVISIBLE);
            names.requestLayout();
        }
        else{
            names.setText(itens[i]);
        }
        return view;
    }
}
