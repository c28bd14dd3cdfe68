/*
 * Binds FolderInstance rows into item_file views, showing the name and "N file(s)", and calls
 * OnFolderClick with the bound folder on a tap. DefaultFileListAdapter reuses its Holder, so both
 * adapters need item_file to contain file_name and file_info.
 */
package com.dalvonex.docreadermain.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvonex.docreadermain.R;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of FolderInstance: the name and the file count. A tap hands the row's folder on.
 */
public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.Holder> {

    /**
     * Lower-case names of the folders that DocReaderApplication.FOLDERS_MAIN keeps.
     */
    public static final List<String> mainFolders = Arrays.asList("download", "documents", "bluetooth");

    /**
     * Receives the tapped row's FolderInstance; MainActivity reads its path either as a folder
     * path or as a format string.
     */
    public interface OnFolderClick {
        void onFolderClick(FolderInstance folder);
    }

    private final List<FolderInstance> folders;
    private final OnFolderClick onFolderClick;

    public FoldersAdapter(List<FolderInstance> folders, OnFolderClick onFolderClick) {
        this.folders = folders;
        this.onFolderClick = onFolderClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FolderInstance folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.info.setText(folder.count + " file(s)");
        // The listener captures the folder object rather than a position, so it always hands on
        // the item bound to that row.
        holder.itemView.setOnClickListener(v -> onFolderClick.onFolderClick(folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Package-private, so only adapters in this package can share it.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.file_name);
            info = itemView.findViewById(R.id.file_info);
        }
    }
}
