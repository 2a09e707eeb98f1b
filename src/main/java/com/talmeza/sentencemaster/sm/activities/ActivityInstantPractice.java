package com.talmeza.sentencemaster.sm.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;

/**
 * The quick actions that the widget, the notification and the lists open, by
 * "intent extra instant case": 1 a sentence's detail, 2 practice, 3 search, 4 the play menu,
 * 5 play the sentence, 6 the widget's settings.
 */
public class ActivityInstantPractice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // The widget may start this screen in a fresh process.
        LoadDataHelper.loadMainData(this);
        // The sentence id comes as an int from the app and the widget, as a String from the service.
        Object item = getIntent().getExtras() != null ? getIntent().getExtras().get(WidgetHelper.EXTRA_LIST_VIEW_ITEM) : null;
        // Null when the intent carries no sentence id. Only cases 1 and 5 use it.
        Sentence sentence = item != null ? ContentHelper.findSentence(item.toString()) : null;
        // Cases 4, 5 and 6 hand on this listener so that their action can close this screen.
        final CustomActionListener finish = new CustomActionListener() {
            @Override
            public void action() {
                finish();
            }
        };
        // A missing extra reads as 0, which no case handles, so the screen then stays empty.
        switch (getIntent().getIntExtra("intent extra instant case", 0)) {
            case 1:
                DialogUtils.showMessageDialog(this, "Sentence", sentence.getSentenceInfo(this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case 2:
                // This screen only routes to the practice, so it closes at once and is left out of
                // the back stack.
                startActivity(new Intent(this, ActivityPractice.class));
                finish();
                break;
            case 3:
                // After a recreation the list fragment is restored, so it is added only on the
                // first creation.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, FragmentSentences.newInstance(false, true, 1)).commit();
                }
                break;
            case 4:
                new PlayControlHelper().actionClickPlayButton(findViewById(R.id.fragment_container), this, true, finish);
                break;
            case 5:
                ReadSentenceHelper.readSentence(this, sentence, "", finish, true);
                break;
            case 6:
                WidgetHelper.actionClickWidgetSettingIcon(this, finish);
                break;
        }
    }
}
