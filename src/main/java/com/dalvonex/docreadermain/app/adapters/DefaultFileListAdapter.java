/*
 * Binds a list of files into item_file rows through FoldersAdapter's holder. Each row shows the
 * file name and, for plain files, a short formatted size.
 */
package com.dalvonex.docreadermain.app.adapters;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.utils.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of files: the name and the size. A tap calls getPosition with the row's position and file.
 */
public class DefaultFileListAdapter extends RecyclerView.Adapter<FoldersAdapter.Holder> {

    private final Activity activity;
    private final ArrayList<File> files;
    private final FileListClickInterface clickInterface;

    public DefaultFileListAdapter(Activity activity, ArrayList<File> files, FileListClickInterface clickInterface) {
        this.activity = activity;
        this.files = files;
        this.clickInterface = clickInterface;
    }

    @Override
    public FoldersAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoldersAdapter.Holder(activity.getLayoutInflater().inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FoldersAdapter.Holder holder, int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        // Directories get an empty info line instead of a size.
        holder.info.setText(file.isDirectory() ? "" : Formatter.formatShortFileSize(activity, file.length()));
        // The position is read at tap time rather than bind time, so it follows later moves. It is
        // -1 (NO_POSITION) if the row has been removed but not yet redrawn.
        holder.itemView.setOnClickListener(v -> clickInterface.getPosition(holder.getAdapterPosition(), file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
