/*
 * Builds a small grid of app entries inside a caller-supplied container. The grid uses one of two
 * layouts, and its contents come from a fixed list picked by a type string. A single lazily
 * created helper is reached through getInstance. Each renderCydaraView call inflates a fresh view,
 * attaches a new AppsAdapter to the grid inside it, and builds the list of AppInstance entries for
 * the type. It then hands that list to the adapter, asks the adapter to refresh, and appends the
 * view to the parent. The grid and adapter fields of the shared helper are overwritten on every
 * call, so only the most recent render is reachable through them.
 */
package com.cydara;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ads.control.R;
import com.utils.AppInstance;
import com.utils.AppsAdapter;
import com.utils.CustomGridView;

import java.util.ArrayList;

/**
 * Stateless apart from the two view fields below. All inputs arrive as arguments to
 * renderCydaraView, and the entry lists are rebuilt from literals on every call.
 */
public class CydaraHelper {

    /**
     * Set by getInstance on first use. It is public and not final, so other code can also read or
     * replace it directly.
     */
    public static CydaraHelper instance;

    /**
     * Points at the grid inside the view built by the latest renderCydaraView call. An earlier
     * call's grid stays in its parent but is no longer referenced here.
     */
    CustomGridView appsGridView;
    /**
     * Replaced with a new adapter on each render, in step with appsGridView above.
     */
    AppsAdapter appsAdapter;

    /**
     * Values passed as the type argument of renderCydaraView. Each must be unique, and whether it
     * contains "control" decides which layout is used.
     */
    public static final String TYPE_MESSENGER_PRO = "messenger_pro";
    public static final String TYPE_DOCUMENT = "document";
    public static final String TYPE_BROWSER = "browser";
    public static final String TYPE_DOCUMENT_CONTROL = "document_control";
    public static final String TYPE_MESSAGING = "messaging";
    public static final String TYPE_CONTROL = "control";
    public static final String TYPE_SCR_REC_DASH = "screen_rec_control";
    public static final String TYPE_EMAIL = "email";
    /**
     * The switch matches type strings exactly, so this value and TYPE_MESSENGER_PRO are separate
     * cases even though one is a prefix of the other. The two cases render different lists of ten
     * and three entries.
     */
    public static final String TYPE_MESSENGER_PRO_1 = "messenger_pro1";

    /**
     * Creates the helper on the first call and returns that same object afterwards, unless the
     * public field has been reassigned in between. No locking is used around the null check.
     */
    public static CydaraHelper getInstance() {
        if (instance == null) {
            instance = new CydaraHelper();
        }
        return instance;
    }

    /**
     * Appends exactly one new view to parent on each call and never removes earlier ones, so
     * calling twice for the same parent shows two grids. It touches views, so it belongs on the UI
     * thread. Activity, parent and type must all be non-null. A type matching no case still adds a
     * view, with an empty grid.
     */
    public void renderCydaraView(Activity activity, ViewGroup parent, String type) {

        // The layout is inflated with a null root, so layout attributes on its root element are
        // not applied. The view gets the parent's default layout params when it is added at the
        // end. It has no parent of its own, so that addView cannot fail for already having one.
        View adView;

        // Layout choice is by substring, not the switch below: TYPE_CONTROL, TYPE_DOCUMENT_CONTROL
        // and TYPE_SCR_REC_DASH ("screen_rec_control") all get layout_cydara_2, and so would any
        // new type whose value contains "control". A null type throws here before the switch is
        // reached.
        if (type.contains("control"))
            adView = activity.getLayoutInflater().inflate(R.layout.layout_cydara_2, null);
        else
            adView = activity.getLayoutInflater().inflate(R.layout.layout_cydara_1, null);
        // Each render gets its own adapter, so lists from different calls never share an adapter
        // object.
        appsAdapter = new AppsAdapter(activity);

        // Both layouts must hold a view with this id that is a CustomGridView. If it is missing,
        // findViewById returns null and the setAdapter call on the next line throws.
        appsGridView = adView.findViewById(R.id.appsGridView);
        appsGridView.setAdapter(appsAdapter);

        // This empty list is what reaches the adapter when no case matches, for example "Email"
        // (case differs) or "screen_rec". Every matching case replaces it with its own new list.
        ArrayList<AppInstance> appInstances = new ArrayList<>();
        // A switch on a String compares with equals, so matching is exact and case-sensitive.
        // Entries are added in the order written. Labels do not identify an entry on their own:
        // "PDF Reader" carries one identifier here under TYPE_EMAIL and TYPE_BROWSER, and another
        // under TYPE_DOCUMENT_CONTROL and TYPE_MESSENGER_PRO_1.
        switch (type) {
            // The value "screen_rec_control" contains "control", so this three-entry list is shown
            // in layout_cydara_2.
            case TYPE_SCR_REC_DASH:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("DOCX Reader", "https://play-lh.googleusercontent.com/bQib80YGQKTwpzKgwacJWK0T3eJ2aajNQY4DXNUwAiVOWwSIiTi4I6Jmt491g09KilU=s180-rw", "com.xsdev.docxreader.docx.docxviewer.document.doc.office.viewer.reader.word"));
                appInstances.add(new AppInstance("PDF Scanner", "https://play-lh.googleusercontent.com/yOTdulQgbL36OvRmbFQep8elxyLXzZ4KV6q2TG4DWLzSfARJlMTedNoYNlPNK_vYWzPK=s180-rw", "com.cam.scanner.camerascanner.document.scanner"));
                appInstances.add(new AppInstance("Hotmail", "https://play-lh.googleusercontent.com/lZHHcsOBqLlCvQD1EG4E44IYlWuOmhIw-CAdePYcfY0G2i9zOMZJ5vG3P-BJQzUWQ1g=s180-rw", "hotmail.hotmail.hotmail"));
                break;
            // Six entries in layout_cydara_1. The "DOCX" entry's third string differs from the one
            // used by the "DOCX Reader" entries in other cases.
            case TYPE_MESSAGING:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("Messenger", "https://play-lh.googleusercontent.com/f8qLyLPlLxkXoXDM84co0gLLANLQ5XLlNZOgvetH02ZrEphymvY4U4MZw6NOGfw4TY8=s360-rw", "com.abdev.messenger.messages.call.chat.messenger"));
                appInstances.add(new AppInstance("Maxi Taxi", "https://play-lh.googleusercontent.com/3tbnJiUuaBGMS8xyEaBG_OVfscUK92-F4xW5OtCvHXIi0tH4nFVHsyZL2je_bgML6e0=s360-rw", "com.sdev.maxitaxi"));
                appInstances.add(new AppInstance("Mr. Strange", "https://play-lh.googleusercontent.com/JKs7KLwlrShQVHNPY2oK-1C_fB_Y6uIQl_SXVCmilgrkZ5VEpiXlIrbJ9mDnsdkQB1Q=s360-rw", "com.sdev.mr.strange"));
                appInstances.add(new AppInstance("Brick Breaker", "https://play-lh.googleusercontent.com/tu1biOwPTxXqFiPor82UfFF5FRZCLEMe9buy8pvWQBghVQtk5Q0AdX3UkByCf8XEsHo=s360-rw", "com.sdev.brick.breaker"));
                appInstances.add(new AppInstance("LiteMail", "https://play-lh.googleusercontent.com/hrPoBedCoRVPUoAfjz3y3zYF6R8oHEmP1FJ4fCH71WODaWojw-DF_r0mEKVV5_Cea8-X=s360-rw", "com.spiraldev.hotmail"));
                appInstances.add(new AppInstance("DOCX", "https://play-lh.googleusercontent.com/u4C9lEptufDzrpymKPYGjwmiCY12ws3RUdIkTiecdlUWgksLVh_9wnB1Yjjdp4plTeJt=s360-rw", "com.xdev.docxreader.docx.docxviewer.document.doc.office.viewer.reader.word"));
                break;
            // Four entries in layout_cydara_1. They are the same four, with the same strings and
            // order, that open the TYPE_BROWSER list.
            case TYPE_EMAIL:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("PDF Reader", "https://play-lh.googleusercontent.com/vBl3-Mv7Ls1hCX1OaZ9_coakbIBvRCmTVAaF_CEgctyw4lN2ClnArnW95JWbi8OWmSGa=s180-rw", "com.xsdev.pdfreader.pdfeditor.pdf.document"));
                appInstances.add(new AppInstance("DOCX Reader", "https://play-lh.googleusercontent.com/bQib80YGQKTwpzKgwacJWK0T3eJ2aajNQY4DXNUwAiVOWwSIiTi4I6Jmt491g09KilU=s180-rw", "com.xsdev.docxreader.docx.docxviewer.document.doc.office.viewer.reader.word"));
                appInstances.add(new AppInstance("PPT Reader", "https://play-lh.googleusercontent.com/f25GyI8H1hrMooKQihvBJgKJeIyIsQbj4oSTvlX8Fbl4IjXiwn2i0qJkH0WkvmfcpL8=s180-rw", "com.xsdev.ppt.viewer.reader.powerpointpresentation"));
                appInstances.add(new AppInstance("XLS Reader", "https://play-lh.googleusercontent.com/Vph0EgZh6NDX7FV0v_Q9--eaESfRE6bGPlYSK0T-tSFiF17tjWifkpzmor2YjCnIgQ=s180-rw", "com.xsdev.xls.xlsx.excelviwer.excelreader.spread.sheets"));
                break;
            // Ten entries, the longest list here alongside TYPE_MESSENGER_PRO. The first four
            // repeat TYPE_EMAIL exactly, and six more are appended after them.
            case TYPE_BROWSER:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("PDF Reader", "https://play-lh.googleusercontent.com/vBl3-Mv7Ls1hCX1OaZ9_coakbIBvRCmTVAaF_CEgctyw4lN2ClnArnW95JWbi8OWmSGa=s180-rw", "com.xsdev.pdfreader.pdfeditor.pdf.document"));
                appInstances.add(new AppInstance("DOCX Reader", "https://play-lh.googleusercontent.com/bQib80YGQKTwpzKgwacJWK0T3eJ2aajNQY4DXNUwAiVOWwSIiTi4I6Jmt491g09KilU=s180-rw", "com.xsdev.docxreader.docx.docxviewer.document.doc.office.viewer.reader.word"));
                appInstances.add(new AppInstance("PPT Reader", "https://play-lh.googleusercontent.com/f25GyI8H1hrMooKQihvBJgKJeIyIsQbj4oSTvlX8Fbl4IjXiwn2i0qJkH0WkvmfcpL8=s180-rw", "com.xsdev.ppt.viewer.reader.powerpointpresentation"));
                appInstances.add(new AppInstance("XLS Reader", "https://play-lh.googleusercontent.com/Vph0EgZh6NDX7FV0v_Q9--eaESfRE6bGPlYSK0T-tSFiF17tjWifkpzmor2YjCnIgQ=s180-rw", "com.xsdev.xls.xlsx.excelviwer.excelreader.spread.sheets"));
                appInstances.add(new AppInstance("LiteMail", "https://play-lh.googleusercontent.com/uvrre9OvcOLKC08NSmaqlNDdZpTbN-QuoV8G-8QYJXlYdgOZFDqpopaSikNE63ctOS0=s180-rw", "com.spiraldev.hotmail"));
                appInstances.add(new AppInstance("Hotmail", "https://play-lh.googleusercontent.com/lZHHcsOBqLlCvQD1EG4E44IYlWuOmhIw-CAdePYcfY0G2i9zOMZJ5vG3P-BJQzUWQ1g=s180-rw", "hotmail.hotmail.hotmail"));
                appInstances.add(new AppInstance("Messenger", "https://play-lh.googleusercontent.com/f8qLyLPlLxkXoXDM84co0gLLANLQ5XLlNZOgvetH02ZrEphymvY4U4MZw6NOGfw4TY8=s360-rw", "com.abdev.messenger.messages.call.chat.messenger"));
                appInstances.add(new AppInstance("PDF Scanner", "https://play-lh.googleusercontent.com/yOTdulQgbL36OvRmbFQep8elxyLXzZ4KV6q2TG4DWLzSfARJlMTedNoYNlPNK_vYWzPK=s180-rw", "com.cam.scanner.camerascanner.document.scanner"));
                appInstances.add(new AppInstance("Screen Recorder", "https://play-lh.googleusercontent.com/H77_m6KfXui--Mr_5-ZfBj_vmJrn8iXPnMwAZ4-0OkCdqGr_j17aV0pnJSFrdxJpVg--=s180-rw", "com.abdevs.screenrecorder.videorecorder"));
                appInstances.add(new AppInstance("Maxi Taxi", "https://play-lh.googleusercontent.com/3tbnJiUuaBGMS8xyEaBG_OVfscUK92-F4xW5OtCvHXIi0tH4nFVHsyZL2je_bgML6e0=s360-rw", "com.sdev.maxitaxi"));
                break;
            // Three entries in layout_cydara_2. Both its "PDF Reader" and "DOCX Reader" use the
            // alternate identifiers, and its "PPT Reader" image string differs from the one in
            // TYPE_EMAIL.
            case TYPE_DOCUMENT_CONTROL:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("PPT Reader", "https://play-lh.googleusercontent.com/3I4s5uvqNroiH1LitNwinlwp6jbZ7tJK3rBrK9D16bGukCYS4lXZycLyrVMXCoBGHQ=s180-rw", "com.xsdev.ppt.viewer.reader.powerpointpresentation"));
                appInstances.add(new AppInstance("PDF Reader", "https://play-lh.googleusercontent.com/vBl3-Mv7Ls1hCX1OaZ9_coakbIBvRCmTVAaF_CEgctyw4lN2ClnArnW95JWbi8OWmSGa=s180-rw", "com.abdev.pdfviewer.pdfeditor.pdfreader"));
                appInstances.add(new AppInstance("DOCX Reader", "https://play-lh.googleusercontent.com/u4C9lEptufDzrpymKPYGjwmiCY12ws3RUdIkTiecdlUWgksLVh_9wnB1Yjjdp4plTeJt=s180-rw", "com.xdev.docxreader.docx.docxviewer.document.doc.office.viewer.reader.word"));
                break;
            // Three entries in layout_cydara_2. Its "Messenger" entry has different second and
            // third strings from the "Messenger" used in TYPE_MESSAGING and TYPE_BROWSER.
            case TYPE_CONTROL:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("Messenger", "https://play-lh.googleusercontent.com/KXPbmC_MPjXia-57JHlEskPgrw_dDOMRtTGYYvZscf3rtmD2kUa_svHVuul_pJ3h7qk=s180-rw", "com.jk.messaging.messenger.messages"));
                appInstances.add(new AppInstance("PDF Scanner", "https://play-lh.googleusercontent.com/yOTdulQgbL36OvRmbFQep8elxyLXzZ4KV6q2TG4DWLzSfARJlMTedNoYNlPNK_vYWzPK=s180-rw", "com.cam.scanner.camerascanner.document.scanner"));
                appInstances.add(new AppInstance("Screen Recorder", "https://play-lh.googleusercontent.com/H77_m6KfXui--Mr_5-ZfBj_vmJrn8iXPnMwAZ4-0OkCdqGr_j17aV0pnJSFrdxJpVg--=s180-rw", "com.abdevs.screenrecorder.videorecorder"));
                break;
            // Two entries in layout_cydara_1, the shortest list of any case.
            case TYPE_DOCUMENT:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("LiteMail", "https://play-lh.googleusercontent.com/uvrre9OvcOLKC08NSmaqlNDdZpTbN-QuoV8G-8QYJXlYdgOZFDqpopaSikNE63ctOS0=s180-rw", "com.spiraldev.hotmail"));
                appInstances.add(new AppInstance("Hotmail", "https://play-lh.googleusercontent.com/lZHHcsOBqLlCvQD1EG4E44IYlWuOmhIw-CAdePYcfY0G2i9zOMZJ5vG3P-BJQzUWQ1g=s180-rw", "hotmail.hotmail.hotmail"));
                break;
            // Ten entries in layout_cydara_1. Changing this list has no effect on
            // TYPE_MESSENGER_PRO_1, which is matched separately.
            case TYPE_MESSENGER_PRO:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("LiteMail", "https://play-lh.googleusercontent.com/uvrre9OvcOLKC08NSmaqlNDdZpTbN-QuoV8G-8QYJXlYdgOZFDqpopaSikNE63ctOS0=s180-rw", "com.spiraldev.hotmail"));
                appInstances.add(new AppInstance("XLS Reader", "https://play-lh.googleusercontent.com/Vph0EgZh6NDX7FV0v_Q9--eaESfRE6bGPlYSK0T-tSFiF17tjWifkpzmor2YjCnIgQ=s180-rw", "com.xsdev.xls.xlsx.excelviwer.excelreader.spread.sheets"));
                appInstances.add(new AppInstance("Hotmail", "https://play-lh.googleusercontent.com/lZHHcsOBqLlCvQD1EG4E44IYlWuOmhIw-CAdePYcfY0G2i9zOMZJ5vG3P-BJQzUWQ1g=s180-rw", "hotmail.hotmail.hotmail"));
                appInstances.add(new AppInstance("Screen Recorder", "https://play-lh.googleusercontent.com/H77_m6KfXui--Mr_5-ZfBj_vmJrn8iXPnMwAZ4-0OkCdqGr_j17aV0pnJSFrdxJpVg--=s180-rw", "com.abdevs.screenrecorder.videorecorder"));
                appInstances.add(new AppInstance("Maxi Taxi", "https://play-lh.googleusercontent.com/3tbnJiUuaBGMS8xyEaBG_OVfscUK92-F4xW5OtCvHXIi0tH4nFVHsyZL2je_bgML6e0=s360-rw", "com.sdev.maxitaxi"));
                appInstances.add(new AppInstance("Brick Breaker", "https://play-lh.googleusercontent.com/tu1biOwPTxXqFiPor82UfFF5FRZCLEMe9buy8pvWQBghVQtk5Q0AdX3UkByCf8XEsHo=s360-rw", "com.sdev.brick.breaker"));
                appInstances.add(new AppInstance("PDF Scanner", "https://play-lh.googleusercontent.com/yOTdulQgbL36OvRmbFQep8elxyLXzZ4KV6q2TG4DWLzSfARJlMTedNoYNlPNK_vYWzPK=s180-rw", "com.cam.scanner.camerascanner.document.scanner"));
                appInstances.add(new AppInstance("DOCX Reader", "https://play-lh.googleusercontent.com/bQib80YGQKTwpzKgwacJWK0T3eJ2aajNQY4DXNUwAiVOWwSIiTi4I6Jmt491g09KilU=s180-rw", "com.xsdev.docxreader.docx.docxviewer.document.doc.office.viewer.reader.word"));
                appInstances.add(new AppInstance("Mr. Strange", "https://play-lh.googleusercontent.com/JKs7KLwlrShQVHNPY2oK-1C_fB_Y6uIQl_SXVCmilgrkZ5VEpiXlIrbJ9mDnsdkQB1Q=s360-rw", "com.sdev.mr.strange"));
                appInstances.add(new AppInstance("PPT Reader", "https://play-lh.googleusercontent.com/3I4s5uvqNroiH1LitNwinlwp6jbZ7tJK3rBrK9D16bGukCYS4lXZycLyrVMXCoBGHQ=s180-rw", "com.xsdev.ppt.viewer.reader.powerpointpresentation"));

                break;

            // Three entries in layout_cydara_1, reached only by the exact value "messenger_pro1".
            case TYPE_MESSENGER_PRO_1:
                appInstances = new ArrayList<>();
                appInstances.add(new AppInstance("PDF Reader", "https://play-lh.googleusercontent.com/vBl3-Mv7Ls1hCX1OaZ9_coakbIBvRCmTVAaF_CEgctyw4lN2ClnArnW95JWbi8OWmSGa=s180-rw", "com.abdev.pdfviewer.pdfeditor.pdfreader"));
                appInstances.add(new AppInstance("LiteMail", "https://play-lh.googleusercontent.com/uvrre9OvcOLKC08NSmaqlNDdZpTbN-QuoV8G-8QYJXlYdgOZFDqpopaSikNE63ctOS0=s180-rw", "com.spiraldev.hotmail"));
                appInstances.add(new AppInstance("XLS Reader", "https://play-lh.googleusercontent.com/Vph0EgZh6NDX7FV0v_Q9--eaESfRE6bGPlYSK0T-tSFiF17tjWifkpzmor2YjCnIgQ=s180-rw", "com.xsdev.xls.xlsx.excelviwer.excelreader.spread.sheets"));

                break;
        }

        // The list is assigned straight into the adapter's field. Later changes to this same list
        // object would show up in the adapter too.
        appsAdapter.appInstances = appInstances;
        // Tells the grid to re-read the adapter now that its list has been replaced. Without it,
        // the grid can keep showing what it built from the adapter's earlier contents.
        appsAdapter.notifyDataSetChanged();

        // Added last, once the grid already has its final list. If this call throws, nothing has
        // been added to the parent yet, but the helper's fields already point at the new view's
        // grid and adapter.
        parent.addView(adView);

    }


}
