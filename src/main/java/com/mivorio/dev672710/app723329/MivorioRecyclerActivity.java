/*
 * Builds the screen-list page. After the base onCreate applies the theme, onCreate calls
 * setupLayout and then fills the recycler from that layout with one row for each entry of
 * getActivityClasses, titled from activity_000_titles at the same index. The stored display mode
 * from OptionsMenuHandler picks a two-column grid or a list. A tap builds an explicit intent from
 * the package name and the row's class name and passes it to Navigator.
 */
package com.mivorio.dev672710.app723329;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens of getActivityClasses() with their titles, as a grid or a list; a tap opens
 * the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    /**
     * The dashboard class names, relative to the package.
     */
    protected String[] getDashboardActivityNames() {
        return getResources().getStringArray(R.array.dashboard_activity_names);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById, because initLayout inflates the layout that holds
        // R.id.recycler.
        setupLayout();

        final String[] classes = getActivityClasses();
        // Rows are indexed into both arrays, and getItemCount uses classes.length, so titles needs
        // at least as many entries as classes or binding throws ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        // The layout must hold a DetachingRecyclerView with this id, otherwise the cast throws
        // ClassCastException or the next line throws NullPointerException.
        final DetachingRecyclerView recyclerView = (DetachingRecyclerView) findViewById(R.id.recycler);
        // 1 is a grid of two columns on a phone, 0 a list.
        recyclerView.setLayoutManager(OptionsMenuHandler.getDisplayMode(this) == 1
                ? new ColumnGridLayoutManager(this, 2) : new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_1's root is a single TextView, which is what onBindViewHolder
                // casts itemView to; the empty anonymous body is there because ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                // A new listener replaces the one from the view's previous row on every bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // it names the row's current place; class entry Gallery179669 becomes the
                        // package name, a dot, then Gallery179669.
                        final Intent intent = new Intent().setClassName(MivorioRecyclerActivity.this,
                                getPackageName() + '.' + classes[holder.getAdapterPosition()]);
                        Navigator.navigate(MivorioRecyclerActivity.this, intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return classes.length;
            }
        });
    }
}
