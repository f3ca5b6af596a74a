/*
 * Binds a list of CatBean rows to a RecyclerView, showing each title in an item_category row, and
 * reports taps back through OnCustomClick with the row's position. The adapter keeps the caller's
 * list by reference, so the caller owns it, and rows show whatever it holds when they are next
 * bound.
 */
package velvetra.letterwriting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the title of each category; a tap on a row is passed on with its position.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    private ArrayList<CatBean> list;
    private OnCustomClick onCustomClick;

    /**
     * The listener is called on every row tap, so it has to be given here, before the list is
     * shown.
     */
    public CategoryListAdapter(ArrayList<CatBean> list, OnCustomClick onCustomClick) {
        this.list = list;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in the data, not the one it was
            // bound at, so the position still indexes list after items move.
            onCustomClick.onCustomItemClick(getAdapterPosition());
        }
    }
}
