/*
 * Keeps both channel groups in one flat list shown in a four-column grid: a header, my channels, a
 * second header, then the other channels. Each entry's item type tells which part it is in. Taps
 * and drags change the list only through move, which shifts one entry, tells the adapter and
 * rewrites both groups to the channel database. The channel listener is told every move, so
 * setOnChannelListener has to be called before the user can tap or drag.
 */
package com.smart.hanyuan.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.hanyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor: my channels, whose first fixedCount stay in place, then the other channels.
 * A tap moves a channel to the other group, a drag reorders my channels; each change is saved.
 */
public class ChannelDialogFragment extends DialogFragment {
    /**
     * Both header types sort below MY, so "type < MY" means a header and ">= MY" means a channel
     * throughout.
     */
    static final int MY_HEADER = 1, OTHER_HEADER = 2, MY = 3, OTHER = 4;
    private final List<Channel> items = new ArrayList<>();
    private int fixedCount;
    private OnChannelListener onChannelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private RecyclerView.Adapter adapter;

    public static ChannelDialogFragment newInstance(List<Channel> mine, List<Channel> others, int fixedCount) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        // The header goes first, so my channels start at index 1 and fixedCount counts from there.
        fragment.items.add(new Channel(MY_HEADER, "我的频道", "", "", 0, 0, 0));
        fragment.items.addAll(mine);
        fragment.items.add(new Channel(OTHER_HEADER, "其他频道", "", "", 0, 0, 0));
        fragment.items.addAll(others);
        fragment.fixedCount = fixedCount;
        return fragment;
    }

    public void setOnChannelListener(OnChannelListener listener) {
        onChannelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        view.findViewById(R.id.channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channel_recycler);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all four columns so each starts its own row; channels take one
                // cell.
                return items.get(position).getItemType() < MY ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new ChannelAdapter();
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                // Only movable entries can be picked up: headers, fixed channels and other
                // channels get no drag directions.
                return movable(holder.getAdapterPosition()) ? super.getDragDirs(recyclerView, holder) : 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // A drop over a non-movable entry is refused, so a drag cannot cross into the
                // fixed channels, a header or the other group.
                if (!movable(to.getAdapterPosition())) {
                    return false;
                }
                int start = from.getAdapterPosition(), end = to.getAdapterPosition();
                move(start, end);
                onChannelListener.onItemMove(start, end);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    /** One of my channels after the fixed ones. */
    private boolean movable(int position) {
        // With fixedCount 2 and [H, A, B, C, H2, D], positions 1 and 2 are fixed and 3 is movable;
        // 5 is not movable, since D is an other channel.
        return position > fixedCount && items.get(position).getItemType() == MY;
    }

    private int otherHeader() {
        // The scan has no bound; newInstance always adds the second header, so the scan finds it.
        for (int i = 0; ; i++) {
            if (items.get(i).getItemType() == OTHER_HEADER) {
                return i;
            }
        }
    }

    private void onTap(int position) {
        Channel channel = items.get(position);
        if (channel.getItemType() == OTHER) {
            // The channel sits below the header here, so inserting at the header's index puts it
            // last among my channels: in [H, A, B, H2, C, D], tapping D (5) with end 3 gives [H,
            // A, B, D, H2, C].
            int end = otherHeader();
            // The type changes before move, so the save inside move files the channel in its new
            // group.
            channel.setItemType(MY);
            move(position, end);
            onChannelListener.onMoveToMyChannel(position, end);
        } else if (movable(position)) {
            // Removing the channel shifts the header up by one, so inserting at end puts it first
            // among the other channels: in [H, A, B, H2, C] with fixedCount 1, tapping B (2) gives
            // [H, A, H2, B, C]. Taps on headers and fixed channels do nothing.
            int end = otherHeader();
            channel.setItemType(OTHER);
            move(position, end);
            onChannelListener.onMoveToOtherChannel(position, end);
        }
    }

    /** Moves one entry and saves both groups. */
    private void move(int from, int to) {
        // Removing and then inserting at the target index matches what notifyItemMoved describes,
        // so the animation follows the list.
        items.add(to, items.remove(from));
        adapter.notifyItemMoved(from, to);
        List<ChannelItem> mine = new ArrayList<>(), others = new ArrayList<>();
        for (Channel channel : items) {
            // Headers are skipped; each channel's id has to be a numeric string, since it is
            // parsed to an int.
            if (channel.getItemType() >= MY) {
                ChannelItem item = new ChannelItem();
                item.setId(Integer.parseInt(channel.getChannelId()));
                item.setName(channel.getName());
                item.setType(channel.getType());
                item.setContent(channel.getContent());
                item.setStyle(channel.getStyle());
                item.setHasbanner(channel.getHasbanner());
                (channel.getItemType() == MY ? mine : others).add(item);
            }
        }
        ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance());
        // Stored channels are cleared and both groups rewritten in list order, so after every move
        // the database order matches the screen.
        manage.deleteAllChannel();
        manage.saveUserChannel(mine);
        manage.saveOtherChannel(others);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hands the dismissal on to the caller's listener, if one was set.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Both headers share one view type and both channel groups another, so only two kinds
            // of holder are made.
            return items.get(position).getItemType() < MY ? MY_HEADER : MY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
            // Header rows get bold text and no background; channel rows keep the layout's look.
            if (viewType < MY) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setBackgroundResource(0);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, since notifyItemMoved shifts entries
                    // without rebinding them.
                    onTap(holder.getAdapterPosition());
                }
            });
        }
    }
}
