/*
 * A dialog listing map type names from a string array; picking one sends its position back to the
 * target fragment. onCreateDialog builds an AlertDialog whose item listener puts the tapped index
 * under "map_type" in an Intent and calls the target fragment's onActivityResult with request code
 * 1 and RESULT_OK. The caller must set a target fragment before showing the dialog, or the choice
 * is dropped.
 */
package com.welnevo.go2bus.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welnevo.go2bus.R;

import java.util.HashMap;

public final class MapTypeSelectDialog extends DialogFragment {
    // Cache of views looked up by id; emptied when the view is destroyed.
    private HashMap findViewCache;

    static {
        new Companion();
    }

    /**
     * Empties the cache if it was ever created.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.map_type);
        // A list set with setItems dismisses the dialog after onClick, so no explicit dismiss is
        // needed.
        builder.setItems(R.array.map_types, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The chosen map type is handed back to the target fragment.
                Intent intent = new Intent();
                // which is the zero-based position in the array, so the second entry sends 1; the
                // receiver must read the same key and map positions in the same order.
                intent.putExtra("map_type", which);
                Fragment targetFragment = MapTypeSelectDialog.this.getTargetFragment();
                // With no target fragment the choice is discarded and the dialog still closes.
                if (targetFragment != null) {
                    // Called directly rather than through the fragment manager, so the result
                    // arrives within the click; the receiver must check for request code 1.
                    targetFragment.onActivityResult(1, Activity.RESULT_OK, intent);
                }
            }
        });
        return builder.create();
    }

    public static final class Companion {
        private Companion() {}
    }
}
