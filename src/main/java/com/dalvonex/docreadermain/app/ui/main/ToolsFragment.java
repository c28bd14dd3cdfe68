package com.dalvonex.docreadermain.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.billing.BillingHelp;
import com.dalvonex.docreadermain.R;
import com.dalvonex.docreadermain.app.adapters.ToolInstance;
import com.dalvonex.docreadermain.app.adapters.ToolsAdapter;
import com.cydara.CydaraHelper;

import java.util.ArrayList;

/**
 * Shows three tool grids, each backed by its own ToolsAdapter built from a fixed list of tool
 * keys.
 */
public class ToolsFragment extends Fragment {

    private static final String TAG = "ToolsFragment";

    GridView pdfToolsGridView;
    GridView pdfToolsFolderGridView;
    GridView conversionToolsGridView;

    /**
     * Passes an empty argument Bundle, so the fragment reads no arguments.
     */
    public static Fragment newInstance() {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tools, container, false);

        renderPDFTools(rootView);
        renderPDFToolsFolders(rootView);
        renderConversionTools(rootView);

        // Premium users get no promo, so the rl_tools_promo container stays as laid out with
        // nothing rendered into it.
        if (!BillingHelp.getInstance().isPremium()) {
            CydaraHelper.getInstance().renderCydaraView(getActivity(), rootView.findViewById(R.id.rl_tools_promo), "document_control");
        }

        return rootView;
    }

    private void renderPDFTools(View rootView) {
        ArrayList<ToolInstance> models = new ArrayList<>();

        // Items appear in the grid in the order they are added here.
        models.add(new ToolInstance("pdf_to_image"));
        models.add(new ToolInstance("excel_to_pdf"));
        models.add(new ToolInstance("merge_PDF"));
        models.add(new ToolInstance("invert_pdf"));
        models.add(new ToolInstance("split_pdf"));
        models.add(new ToolInstance("compress_pdf"));
        models.add(new ToolInstance("image_to_pdf"));
        models.add(new ToolInstance("e_signature"));

        ToolsAdapter adapter = new ToolsAdapter(getActivity());
        pdfToolsGridView = rootView.findViewById(R.id.pdf_tools_grid);
        pdfToolsGridView.setAdapter(adapter);
        // The data is set after the adapter is attached to the grid, so the notify call below is
        // what makes the grid draw these items.
        adapter.setData(models);

        adapter.notifyDataSetChanged();

    }

    private void renderPDFToolsFolders(View rootView) {
        ArrayList<ToolInstance> models = new ArrayList<>();

        // Uses the folder_ variants of the tool keys, which differ from the keys in
        // renderPDFTools.
        models.add(new ToolInstance("folder_pdf_to_image"));
        models.add(new ToolInstance("folder_excel_to_pdf"));
        models.add(new ToolInstance("folder_merge_PDF"));
        models.add(new ToolInstance("folder_invert_pdf"));
        models.add(new ToolInstance("folder_split_pdf"));
        models.add(new ToolInstance("folder_compress_pdf"));
        models.add(new ToolInstance("folder_image_to_pdf"));
        models.add(new ToolInstance("folder_pdf_to_docx"));
        models.add(new ToolInstance("folder_docx_to_pdf"));
        models.add(new ToolInstance("folder_esignature_pdf"));

        ToolsAdapter adapter = new ToolsAdapter(getActivity());
        pdfToolsFolderGridView = rootView.findViewById(R.id.pdf_tools_folders_grid);
        pdfToolsFolderGridView.setAdapter(adapter);
        adapter.setData(models);

        adapter.notifyDataSetChanged();
    }

    private void renderConversionTools(View rootView) {
        ArrayList<ToolInstance> models = new ArrayList<>();

        // This grid holds only the two conversion keys.
        models.add(new ToolInstance("docx_to_pdf"));
        models.add(new ToolInstance("pdf_to_docx"));

        ToolsAdapter adapter = new ToolsAdapter(getActivity());
        conversionToolsGridView = rootView.findViewById(R.id.conversion_tools_grid);
        conversionToolsGridView.setAdapter(adapter);
        adapter.setData(models);

        adapter.notifyDataSetChanged();
    }
}
