/*
 * Runs the quiz screen as a thin view over the static Game object. It registers a listener through
 * which Game pushes each new question, stats updates, a right-answer highlight and the finished
 * result, and every button tap is forwarded back to Game by answer index 0 to 3. Question images
 * are read from the assets folder "questions/" and cross-faded from the previous image. When the
 * right answer is highlighted, the end of the colour animation calls Game.selectAnswerAfterHover,
 * so the game only moves on once the highlight has played. Pause and resume are passed on to Game,
 * and a loaded interstitial ad is shown before leaving to ResultActivity or out of the game.
 */
package com.elbetor.guessproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetor.guessproject.game.Game;
import com.elbetor.guessproject.helper.LogHelper;
import com.elbetor.guessproject.util.StorageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.InputStream;
import java.util.ArrayList;

public class GameActivity extends Activity {

    /**
     * Answer buttons 1 to 4 stand for answer indexes 0 to 3 in every Game call below.
     */
    Button btnFifty, btnSkip, btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4;
    TextView txtStats;
    ImageView imgQuestion;
    /**
     * The last drawable shown, kept so the next question can cross-fade from it; it is null until
     * the first question loads, when the image is set directly.
     */
    Drawable oldImage;

    /**
     * Each animation is loaded from the same make_small resource, but this class never starts any
     * of them.
     */
    Animation animImage, anim1, anim2, anim3, anim4;

    /**
     * Stays null when ads are off or the ad container is missing, so both exit paths check for
     * null and isLoaded before showing it.
     */
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        txtStats = (TextView) findViewById(R.id.txtStats);
        btnFifty = (Button) findViewById(R.id.btnFifty);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        btnAnswer1 = (Button) findViewById(R.id.btnAnswer1);
        btnAnswer2 = (Button) findViewById(R.id.btnAnswer2);
        btnAnswer3 = (Button) findViewById(R.id.btnAnswer3);
        btnAnswer4 = (Button) findViewById(R.id.btnAnswer4);

        imgQuestion = (ImageView) findViewById(R.id.imgQuestion);

        animImage = AnimationUtils.loadAnimation(this, R.anim.make_small);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.make_small);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.make_small);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.make_small);
        anim4 = AnimationUtils.loadAnimation(this, R.anim.make_small);

        Game.bindListener(new Game.GameListener() {
            @Override
            public void updateQuestion() {
                LogHelper.doLog("loaded question" + Game.getCurrentImage());

                try {
                    // The image name comes from Game and is resolved under the assets "questions"
                    // folder; a missing or unreadable file throws and is handled by the catch
                    // below.
                    InputStream stream = getAssets().open("questions/" + Game.getCurrentImage());
                    Drawable image = Drawable.createFromStream(stream, null);
                    stream.close();

                    if (oldImage != null) {
                        // Layer 0 is the previous image and layer 1 the new one, blended over 300
                        // ms.
                        TransitionDrawable newImage = new TransitionDrawable(new Drawable[]{oldImage, image});
                        imgQuestion.setImageDrawable(newImage);
                        imgQuestion.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        newImage.startTransition(300);
                    } else {
                        imgQuestion.setImageDrawable(image);
                        imgQuestion.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    // The new image becomes the starting layer for the next transition.
                    oldImage = image;

                    // All four buttons are re-enabled because the fifty-fifty helper may have
                    // disabled some on the previous question.
                    btnAnswer1.setEnabled(true);
                    btnAnswer2.setEnabled(true);
                    btnAnswer3.setEnabled(true);
                    btnAnswer4.setEnabled(true);

                    btnAnswer1.setText(Game.getAnswer(0).answervalue);
                    btnAnswer2.setText(Game.getAnswer(1).answervalue);
                    btnAnswer3.setText(Game.getAnswer(2).answervalue);
                    btnAnswer4.setText(Game.getAnswer(3).answervalue);

                    // Labels longer than 10 characters get size 15 instead of 18. For example, an
                    // 11-character answer drops to 15 while a 10-character one stays at 18.
                    btnAnswer1.setTextSize(Game.getAnswer(0).answervalue.length() > 10 ? 15 : 18);
                    btnAnswer2.setTextSize(Game.getAnswer(1).answervalue.length() > 10 ? 15 : 18);
                    btnAnswer3.setTextSize(Game.getAnswer(2).answervalue.length() > 10 ? 15 : 18);
                    btnAnswer4.setTextSize(Game.getAnswer(3).answervalue.length() > 10 ? 15 : 18);

                    // The helper button follows Game's state, so it stays disabled whenever Game
                    // reports it unavailable.
                    btnFifty.setEnabled(Game.isFiftyEnabled());
                } catch (Exception e) {
                    // Any failure while loading or filling in this question skips it instead of
                    // leaving it half shown.
                    Game.skipQuestion();
                    e.printStackTrace();
                }
            }

            @Override
            public void updateStats() {
                // The text is posted to the UI thread so Game may call this from a non-UI thread;
                // views may only be changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtStats.setText(Game.getStatsString());
                    }
                });

            }

            @Override
            public void hoverRightAnswer(int answer) {
                // An index outside 0 to 3 matches no case, so no animation runs and
                // selectAnswerAfterHover is never called for it.
                switch (answer) {
                    case 0:
                        animateButtonColor(btnAnswer1);
                        break;
                    case 1:
                        animateButtonColor(btnAnswer2);
                        break;
                    case 2:
                        animateButtonColor(btnAnswer3);
                        break;
                    case 3:
                        animateButtonColor(btnAnswer4);
                        break;
                }
            }

            @Override
            public void onFinish(final long resultId) {
                // Posted to the UI thread, because both showing the ad and starting an activity
                // touch the UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With a loaded interstitial, navigation waits until the ad is closed;
                        // otherwise the result screen opens at once.
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    goToResult(resultId);
                                }
                            });
                            interstitial.show();
                        } else {
                            goToResult(resultId);
                        }
                    }
                });

            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game.skipQuestion();
            }
        });

        btnAnswer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game.selectAnswer(0);
            }
        });

        btnAnswer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game.selectAnswer(1);
            }
        });

        btnAnswer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game.selectAnswer(2);
            }
        });

        btnAnswer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Game.selectAnswer(3);
            }
        });

        btnFifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Game returns the indexes of the answers to hide, and each matching button is
                // disabled until updateQuestion re-enables all four.
                ArrayList<Integer> hide = Game.useFifty();
                for (int i : hide) {
                    if (i == 0)
                        btnAnswer1.setEnabled(false);
                    if (i == 1)
                        btnAnswer2.setEnabled(false);
                    if (i == 2)
                        btnAnswer3.setEnabled(false);
                    if (i == 3)
                        btnAnswer4.setEnabled(false);
                }

                btnFifty.setEnabled(Game.isFiftyEnabled());
            }
        });


        initAds();
    }

    /**
     * Fades a button's background from the default colour to the right-answer colour over 200 ms,
     * then restores the gray drawable and tells Game to continue.
     */
    private void animateButtonColor(final Button v) {
        final float[] from = new float[3], to = new float[3];

        // Both colours are converted to HSV so that each channel can be interpolated on its own.
        Color.colorToHSV(getResources().getColor(R.color.game_button_default), from);
        Color.colorToHSV(getResources().getColor(R.color.game_button_right_answer), to);

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);   // animate from 0 to 1
        anim.setDuration(200);                              // for 200 ms

        final float[] hsv = new float[3];                   // transition color
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // Transition along each axis of HSV (hue, saturation, value)
                hsv[0] = from[0] + (to[0]-from[0])*animation.getAnimatedFraction();
                // For example, at fraction 0.5 the hue, saturation and value each lie halfway
                // between the two colours.
                hsv[1] = from[1] + (to[1]-from[1])*animation.getAnimatedFraction();
                hsv[2] = from[2] + (to[2]-from[2])*animation.getAnimatedFraction();

                v.setBackgroundColor(Color.HSVToColor(hsv));
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The drawable replaces the plain colour set during the animation, and only then
                // is Game told to go on, so the highlight stays visible for its full duration.
                v.setBackgroundResource(R.drawable.gray_button_background);
                Game.selectAnswerAfterHover();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        anim.start();
    }

    /**
     * The result row id goes under "result", and "fromgame" is set to true so ResultActivity shows
     * its after-game buttons; finish removes the game from the back stack.
     */
    protected void goToResult(long resultId) {
        Intent intent = new Intent(GameActivity.this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("result", resultId);
        bundle.putBoolean("fromgame", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * The resume button only closes the dialog. The exit button calls Game.onExitGame first and
     * then leaves, after the interstitial if one is loaded.
     */
    private void doExit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setPositiveButton(getString(R.string.btn_exit_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Game.onExitGame();

                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    GameActivity.this.finish();
                                }
                            });
                            interstitial.show();
                        } else {
                            finish();
                        }
                    }
                });

        alertDialog.setNegativeButton(getString(R.string.btn_exit_resume), null);

        alertDialog.setMessage(getString(R.string.exit_dialog_message));

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        doExit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Game is paused and resumed in step with the activity lifecycle.
        Game.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Game.onResume();
    }

    private void initAds() {
        // The banner and the interstitial are both created only when ads are enabled and the
        // layout has an adView container; otherwise the interstitial stays null.
        if (StorageUtils.isShowAds()) {
            LinearLayout layout = (LinearLayout)findViewById(R.id.adView);
            if (layout != null) {
                AdView mAdView = new AdView(this);
                mAdView.setAdUnitId(StorageUtils.getAdsID());
                mAdView.setAdSize(AdSize.SMART_BANNER);
                layout.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                // The interstitial is requested up front so it can be ready by the time the game
                // finishes or is exited.
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(StorageUtils.getFullscreenAdsID());

                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitial.loadAd(interstitialRequest);
            }
        }
    }
}
