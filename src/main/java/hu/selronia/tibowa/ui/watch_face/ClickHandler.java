/*
 * One listener class serves two chips and branches on kind. Both results return to the resource
 * fragment, where they are told apart by their request codes.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.Intent;
import android.view.View;

import app.dialog.BottomEditorDialog;
import app.dialog.TextInputDialog;

import hu.selronia.tibowa.R;

/**
 * Click handler of the resource editor's chips, chosen by kind: 0 picks a font file (request 1),
 * 1 asks for the name of a new character resource (request 2).
 */
public final class ClickHandler implements View.OnClickListener {
    public final WatchFaceEditResourceFragment fragment;
    public final int kind;

    public ClickHandler(WatchFaceEditResourceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 takes the name-dialog branch.
        if (kind == 0) {
            Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            picker.addCategory(Intent.CATEGORY_OPENABLE);
            picker.setType("*/*");
            fragment.startActivityForResult(picker, 1);
        } else if (BottomEditorDialog.isNotShowing(fragment.getParentFragmentManager())) {
            TextInputDialog.newInstance(fragment, 2, null, fragment.getString(R.string.watch_face_resource_name),
                    fragment.getString(R.string.watch_face_resource_name), "")
                    .showDialog(fragment.getParentFragmentManager());
        }
    }
}
