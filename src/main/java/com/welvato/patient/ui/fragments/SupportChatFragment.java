/*
 * Sets up a support chat screen: a message list laid out in reverse with a footer, a text entry,
 * an image-attachment chooser and a rate-the-app link. onCreateView inflates the layout and binds
 * the view fields. onActivityCreated runs after that and relies on those fields: it loads the
 * background image, wires the click handlers and builds the list adapters. The footer starts
 * disabled with an initiating-chat text, and the combined adapter is destroyed in onDestroy. The
 * opponent id travels in the fragment arguments.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.FooterAdapter;
import com.welvato.patient.adapters.chat.MessagesAdapter;
import com.welvato.patient.helper.BitmapResourceLoader;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.util.FileManagerUtils;
import com.welvato.patient.viewholders.ViewHolderFactory;
import com.welvato.patient.viewholders.feed.FooterMyViewHolder;

public class SupportChatFragment extends Fragment {


    private static final String OPPONENT_ID = "opponent_id";
    private static final String TAG = SupportChatFragment.class.getSimpleName();
    public static final String HINT_STARTER_TEXT = "Say hello to WelvaTo Assistant!";

    @BindView(R.id.chatSendButton)
    public ImageButton sendButton;

    @BindView(R.id.swipe_refresh_dietician_conversation_list)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.qb_messages_recyclerview)
    public RecyclerView messagesContainer;

    @BindView(R.id.messageEdit)
    public EditText messageEditText;

    @BindView(R.id.message_typing_area)
    public View message_typing_area;

    @BindView(R.id.chat_window_layout)
    public View chat_window_layout;

    @BindView(R.id.rate_us_support_screen)
    public View rate_us_support_screen;

    private final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";

    private View attachmentButton;
    private LinearLayoutManager mLayoutManager;
    private MessagesAdapter mMessageAdapter;
    private AlertDialog.Builder chooseImageBuilder;
    Integer opponentID = null;
    private Context mContext;
    private boolean hasMore;
    private boolean isRefreshing;
    private boolean creatingDialog;
    private String dialogId;

    private AssortedAdapter mAdapter;

    FooterAdapter mFooterAdapter;

    public SupportChatFragment() { // Required empty public constructor
    }

    /**
     * Only the opponent id is stored. putInt unboxes the Integer, so opponentID must not be null
     * here.
     */
    public static SupportChatFragment newInstance(Integer opponentID, String chatDialogId) {
        SupportChatFragment fragment = new SupportChatFragment();
        Bundle args = new Bundle();
        args.putInt(OPPONENT_ID, opponentID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads back as -1.
            opponentID = getArguments().getInt(OPPONENT_ID, -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();

        // The background image view and the attach button are looked up in the activity's view
        // hierarchy, not in this fragment's view, so the hosting layout must contain them.
        loadBitmap(R.drawable.chat_bg_v2,(ImageView) getActivity().findViewById(R.id.qb_chat_background_image));

        mSwipeRefreshLayout.setEnabled(false);

        attachmentButton = getActivity().findViewById(R.id.attach_file_to_message);

        // Tapping the rate link logs an analytics event, then opens the app's store page through
        // an ACTION_VIEW intent.
        rate_us_support_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(mContext,"CATEGORY_WELVATO_SUPPORT","RATE_US_AT_PLAYSTORE");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welvato.patient"));
                startActivity(intent);
            }
        });

        // The chooser dialog is built once here and shown each time the attach button is tapped.
        chooseImageBuilder  = new AlertDialog.Builder(getActivity());
        chooseImageBuilder.setTitle("Add Image");

        final CharSequence[] chooseListMenu = {"Camera", "Gallery"};
        chooseImageBuilder.setItems(chooseListMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
            }
        });

        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh camera image URI is made on every tap and passed on to the chooser
                // method.
                Uri mediaUri = FileManagerUtils.getUniqueCamImageStorageUri(getActivity());
                openCameraOrDocumentIntent(mediaUri);
            }
        });
        // The adapters are built only after mContext is set above, because they are created with
        // it.
        initialiseContainerLayout();
        sendButton.setEnabled(true);
        messageEditText.setEnabled(true);
    }

    private void openCameraOrDocumentIntent(Uri mediaUri) {

        chooseImageBuilder.show();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, any open soft keyboard is hidden.
        hideKeyPad();
    }

    private void initialiseContainerLayout() {
        mLayoutManager = new LinearLayoutManager(mContext);
        // Reverse layout puts item 0 at the bottom, so the list fills upward from the bottom edge.
        mLayoutManager.setReverseLayout(true);

        messagesContainer.setLayoutManager(mLayoutManager);

        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));

        mMessageAdapter = new MessagesAdapter(mContext, null);
        mFooterAdapter = new FooterAdapter(mContext, false, 1, 1003);

        mAdapter.addAdapter(mMessageAdapter);
        mAdapter.addAdapter(mFooterAdapter);

        // This call comes after mFooterAdapter is created; before that, the null check in
        // bindFooter would make it do nothing.
        bindFooter(false, false, "Initiating chat");
        messagesContainer.setAdapter(mAdapter);

        mSwipeRefreshLayout.setEnabled(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_support_chat, container, false);

        ButterKnife.bind(SupportChatFragment.this, mView);

        return mView;
    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Turns the footer on or off. Only when enabling, and only if the footer's view holder exists,
     * does it also set the loading indicator and text; with enable false, showLoading and text are
     * ignored.
     */
    private void bindFooter(boolean enable, boolean showLoading, String text) {

        if (mFooterAdapter != null) {

            if (enable) {

                mFooterAdapter.setEnabled(true);

                // If no view holder is available yet, only the enabled flag changes.
                FooterMyViewHolder viewHolder = (FooterMyViewHolder) mFooterAdapter.getViewHolder();

                if (viewHolder != null) {

                    viewHolder.showLoading(showLoading, text);
                }
            } else {

                mFooterAdapter.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {

        // mAdapter is set only in onActivityCreated, so it can still be null if the fragment is
        // destroyed before that ran.
        if (mAdapter != null) {
            mAdapter.destroy();
        }

        super.onDestroy();

    }

    /**
     * Loads the drawable resource resId into imageView by starting a BitmapResourceLoader with
     * that id.
     */
    public void loadBitmap(int resId,ImageView imageView) {

        // The application context is cast to WelvaToApplication, so the app must run with that
        // Application class.
        new BitmapResourceLoader((WelvaToApplication) getActivity().getApplicationContext(), imageView).execute(resId);

    }

    private void hideKeyPad() {

        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = getActivity().getCurrentFocus();

        if (view != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
