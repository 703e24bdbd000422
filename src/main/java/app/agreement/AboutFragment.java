/*
 * Builds the about screen and wires three buttons: a support mail button, a user agreement button
 * and a privacy policy button. The mail button asks for confirmation, logs an analytics event and
 * opens a mail composer addressed to the text of the support view. The agreement button shows that
 * dialog over this fragment, and the policy button opens a browser page chosen by the current API
 * language. All of this happens in onCreateView, which also sets the action bar title, so the host
 * must be a MainActivity.
 */
package app.agreement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.network.ApiUrls;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutFragment extends Fragment {

    public AboutFragment() {
    }

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) this.getActivity()).setActionBarTitleRes(StringIds.about);

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // Declared final so the nested listeners can read it; its text is read at click time, so
        // whatever the layout shows then becomes the mail recipient.
        final TextView support = (TextView) view.findViewById(ViewIds.fragmentAbout_support);
        view.findViewById(ViewIds.fragmentAbout_sendMail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built on each click; nothing is logged or sent
                // unless the positive button is pressed, and cancel has a null listener so it only
                // dismisses.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AboutFragment.this.getContext());
                builder.setMessage(StringIds.send_mail_info);
                builder.setPositiveButton(StringIds.str_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Bundle params = null;
                        // Logged with a null parameter bundle before the mail intent starts, so
                        // the event counts confirmations even when no mail app opens.
                        FirebaseAnalytics.getInstance(getContext()).logEvent("go2bus_click_feedback", params);

                        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps rather
                        // than any share target.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        // The recipient goes into the URI as is, while only the subject is
                        // percent-encoded, so Send mail... becomes Send%20mail...
                        sendIntent.setData(Uri.parse("mailto:" + support.getText().toString() + "?subject="
                                + Uri.encode("Send mail...")));
                        try {
                            AboutFragment.this.startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {
                            // No mail app is installed: the dialog just closes.
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }
        });

        view.findViewById(ViewIds.fragmentAbout_userAgreement).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shown through the child fragment manager with no tag, so the dialog
                        // belongs to this fragment.
                        UserAgreementFragment.newInstanceWithButtons(false).show(
                                AboutFragment.this.getChildFragmentManager(), null);
                    }
                });

        view.findViewById(ViewIds.fragmentAbout_privacyPolicy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url;
                        // Only the exact string ru-RU selects the first page; every other value,
                        // such as ru or en-US, gets the English path.
                        if (ApiUrls.language.equals("ru-RU"))
                        {
                            url = "https://transit-app.example/pages/privacypolicy";
                        }
                        else
                        {
                            url = "https://transit-app.example/en/pages/privacypolicy";
                        }
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        AboutFragment.this.startActivity(browserIntent);
                    }
                });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
