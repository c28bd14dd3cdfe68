/*
 * Builds the tools screen by inflating one layout and filling three grids, each with its own
 * ToolsAdapter and a fixed list of ToolInstance entries made from ToolInstance constants.
 * onCreateView runs the three render methods in turn, and each looks up its grid in the freshly
 * inflated root view, so they only work after inflation and against that view. For users
 * BillingHelp does not report as premium, a CydaraHelper view is also rendered into the layout's
 * promo container.
 */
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

public class ToolsFragment extends Fragment {

    private static final String TAG = "ToolsFragment";

    GridView pdfToolsGridView;
    GridView pdfToolsFolderGridView;
    GridView conversionToolsGridView;

    /**
     * An empty argument Bundle is attached, so getArguments() returns non-null for fragments made
     * here.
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

        // Each render method builds a new adapter and list on every call, so recreating the view
        // rebuilds all three grids from scratch.
        renderPDFTools(rootView);
        renderPDFToolsFolders(rootView);
        renderConversionTools(rootView);

        // The premium check runs each time the view is created, so a change in premium status
        // shows up on the next view creation.
        if (!BillingHelp.getInstance().isPremium()) {
            // The activity, the promo container from this layout and the TYPE_DOCUMENT_CONTROL
            // type are passed in; for premium users this call is skipped and the container keeps
            // whatever the layout defines.
            CydaraHelper.getInstance().renderCydaraView(getActivity(), rootView.findViewById(R.id.rl_tools_promo), CydaraHelper.TYPE_DOCUMENT_CONTROL);
        }

        return rootView;
    }

    private void renderPDFTools(View rootView) {
        ArrayList<ToolInstance> models = new ArrayList<>();

        // The grid shows entries in list order, so these eight lines set the on-screen order.
        models.add(new ToolInstance(ToolInstance.TOOL_PDF_TO_IMAGE));
        models.add(new ToolInstance(ToolInstance.TOOL_EXCEL_TO_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_MERGE_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_INVERT_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_SPLIT_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_COMPRESS_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_IMAGE_TO_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_E_SIGNATURE));

        ToolsAdapter adapter = new ToolsAdapter(getActivity());
        pdfToolsGridView = rootView.findViewById(R.id.pdf_tools_grid);
        pdfToolsGridView.setAdapter(adapter);
        // The list is handed over after the adapter is bound to the grid, and notifyDataSetChanged
        // below then makes the grid redraw with it.
        adapter.setData(models);

        adapter.notifyDataSetChanged();

    }

    private void renderPDFToolsFolders(View rootView) {
        ArrayList<ToolInstance> models = new ArrayList<>();

        // Ten folder entries built from the FOLDER_ constants, in display order.
        models.add(new ToolInstance(ToolInstance.FOLDER_PDF_TO_IMAGE));
        models.add(new ToolInstance(ToolInstance.FOLDER_EXCEL_TO_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_MERGE_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_INVERT_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_SPLIT_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_COMPRESS_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_IMAGE_TO_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_PDF_TO_DOCX));
        models.add(new ToolInstance(ToolInstance.FOLDER_DOCX_TO_PDF));
        models.add(new ToolInstance(ToolInstance.FOLDER_ESIGNATURE_PDF));

        ToolsAdapter adapter = new ToolsAdapter(getActivity());
        pdfToolsFolderGridView = rootView.findViewById(R.id.pdf_tools_folders_grid);
        pdfToolsFolderGridView.setAdapter(adapter);
        adapter.setData(models);

        adapter.notifyDataSetChanged();
    }

    private void renderConversionTools(View rootView) {
        ArrayList<ToolInstance> models = new ArrayList<>();

        // Only the two DOCX conversion tools go in this grid.
        models.add(new ToolInstance(ToolInstance.TOOL_DOCX_TO_PDF));
        models.add(new ToolInstance(ToolInstance.TOOL_PDF_TO_DOCX));

        ToolsAdapter adapter = new ToolsAdapter(getActivity());
        conversionToolsGridView = rootView.findViewById(R.id.conversion_tools_grid);
        conversionToolsGridView.setAdapter(adapter);
        adapter.setData(models);

        adapter.notifyDataSetChanged();
    }
}
