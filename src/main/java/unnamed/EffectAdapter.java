/*
 * Keeps the given list as is and binds each position to a square ImageView showing the item's
 * icon, with its name as the content description; taps go to one listener with the position the
 * item has at tap time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The camera's colour-effect strip: one icon per FilterItem2, a tap reports its position.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private final List<FilterItem2> items;
    private OnItemClickListener listener;

    public EffectAdapter(List<FilterItem2> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Before the parent is laid out its height is 0, so both sides fall back to WRAP_CONTENT
        // instead of a zero-size square.
        int size = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FilterItem2 item = items.get(position);
        ((ImageView) holder.itemView).setImageResource(item.iconRes);
        holder.itemView.setContentDescription(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so the report follows later list
                    // changes; it can be RecyclerView.NO_POSITION (-1) while an update is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
