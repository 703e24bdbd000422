/*
 * Shows the user agreement page in a full-screen dialog whose WebView picks its language from
 * ApiUrls.language, with optional agree and cancel buttons. The factory methods decide through the
 * arguments bundle whether the buttons stay visible. onAttach takes the host as listener, and each
 * button dismisses the dialog before reporting to it.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;
import app.network.ApiUrls;

public class UserAgreementFragment extends DialogFragment {
    private static String urlRussian = "https://transit.example/pages/useragreement";
    private static String urlEnglish = "https://transit.example/en/pages/useragreement";

    public static UserAgreementFragment newInstance() {
        return new UserAgreementFragment();
    }

    /**
     * Stores the flag under "withButtons", the same key onCreateView reads, so both strings must
     * change together.
     */
    public static UserAgreementFragment newInstanceWithButtons(
            boolean withButtons) {
        UserAgreementFragment userAgreementFragment = new UserAgreementFragment();

        Bundle args = new Bundle();
        args.putBoolean("withButtons", withButtons);
        userAgreementFragment.setArguments(args);

        return userAgreementFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_agreement,
                container, false);

        // Only the exact string "ru-RU" selects the Russian page; any other value, such as the
        // default "en-US", falls back to the English one.
        String url = ApiUrls.language.equals("ru-RU") ? urlRussian : urlEnglish;
        WebView webView = (WebView) view.findViewById(ViewIds.useragreement_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        // Instances from newInstance() have no arguments, so their buttons stay visible; only an
        // explicit false hides the container.
        Bundle args = getArguments();
        if (args != null) {
            boolean withButtons = args.getBoolean("withButtons");

            if (!withButtons) {
                view.findViewById(ViewIds.useragreement_buttons_container)
                        .setVisibility(View.GONE);
            }
        }

        view.findViewById(ViewIds.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons call dismiss() before the callback. With a null listener the click does
                // nothing else.
                dismiss();
                if (listener != null) {
                    listener.onAgreed();
                }
            }
        });

        view.findViewById(ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });

        return view;
    }

    /**
     * Set in onAttach from the host context; a host that does not implement AgreementListener
     * leaves it null.
     */
    AgreementListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AgreementListener) listener = (AgreementListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set before the dialog is created, which happens after onCreate, or the
        // full-screen theme is not applied.
        setStyle(STYLE_NORMAL, R.style.OldAppTheme_FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set after super.onStart, where the dialog is shown; getDialog() is null when
        // the fragment is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Callbacks the host implements to learn which button closed the dialog.
     */
    public interface AgreementListener {
        void onAgreed();
        void onCancelled();
    }
}
