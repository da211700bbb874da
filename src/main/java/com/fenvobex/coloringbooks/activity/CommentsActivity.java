/*
 * Shows a picture's comments in a list and lets the user post one. onCreate reads the picture id,
 * plays a short grow-in animation and requests the comments. The first answer creates the adapter
 * around the returned list. sendComment works only after that, and appends to the same list once
 * the server accepts the post.
 */
package com.fenvobex.coloringbooks.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.adapter.CommentsAdapter;
import com.fenvobex.coloringbooks.model2.Comment;
import com.fenvobex.coloringbooks.model2.CommentResponse;
import com.fenvobex.coloringbooks.preferences.AppPreferences;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * The comments of a picture, growing in from the starter's button; a comment sent is added to
 * the list once the server took it.
 */
public class CommentsActivity extends BaseActivity {
    private static final String ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";

    RecyclerView rvComments;
    EditText etComment;
    CommentsAdapter commentsAdapter;
    List<Comment> comments;
    int imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // Defaults to 0 when the starter passed no id; the lookups and posts then use "0".
        imageId = getIntent().getIntExtra("image_id", 0);
        View content = findViewById(R.id.content);
        // The pivot is the starter's y position, so the vertical scale grows out of that point
        // instead of the view centre.
        content.setPivotY(getIntent().getIntExtra(ARG_DRAWING_START_LOCATION, 0));
        // The screen starts at 10% height and scales to full height over 200 ms.
        content.setScaleY(0.1f);
        content.animate().scaleY(1).setDuration(200).start();
        rvComments = findViewById(R.id.rvComments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        etComment = findViewById(R.id.etComment);
        findViewById(R.id.btnSendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        AdultColoringBookAplication.service().getCommentByImage(String.valueOf(imageId)).enqueue(new MainThreadCallback<CommentResponse>() {
            @Override
            void onSuccess(CommentResponse body) {
                // The adapter is given this exact list, and sendComment later appends to it, so
                // the adapter and this field share one list.
                comments = body.getComments();
                commentsAdapter = new CommentsAdapter(CommentsActivity.this, comments);
                rvComments.setAdapter(commentsAdapter);
                commentsAdapter.showAll();
            }
        });
    }

    private void sendComment() {
        final String text = etComment.getText().toString().trim();
        // commentsAdapter stays null until the comments arrived, so a send before then is dropped.
        // Blank or whitespace-only text is never posted.
        if (text.isEmpty() || commentsAdapter == null) return;
        AppPreferences session = new AppPreferences(this);
        // Name and user id come from the stored session, and the picture id is kept as a string
        // for the Comment object.
        final Comment comment = new Comment(session.getUserName(), String.valueOf(imageId), session.getUserId(), text);
        AdultColoringBookAplication.service().postComment(comment.getUsername(), comment.getUserId(), imageId, text)
                .enqueue(new MainThreadCallback<ResponseBody>() {
                    @Override
                    void onSuccess(ResponseBody body) {
                        // The comment is added only after a successful response; on failure the
                        // list is unchanged and the text stays in the field.
                        comments.add(comment);
                        commentsAdapter.addComments(comments);
                        // Scrolls to the last index, e.g. to position 5 when the list now holds 6
                        // comments.
                        rvComments.smoothScrollToPosition(comments.size() - 1);
                        etComment.setText("");
                    }
                });
    }
}
