/*
 * Holds the single running quiz as the static Game.game, which initTimeGame or initCountGame
 * builds and which loads its first question at once. Questions are drawn from the database at
 * random, skipping ids already asked, and each one gets four shuffled answers. The UI drives play
 * through static methods: selectAnswer, skipQuestion and useFifty act on the current question,
 * while a one-second Timer counts time and ends timed games. finishGame saves a Result and passes
 * its id to the bound GameListener.
 */
package com.elbetor.guessproject.game;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.elbetor.guessproject.helper.LogHelper;
import com.elbetor.guessproject.helper.TimeHelper;
import com.elbetor.guessproject.models.Answer;
import com.elbetor.guessproject.models.Question;
import com.elbetor.guessproject.models.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Game {
	public interface GameListener {
		//
		// Вызывается когда загружен новый вопрос и изменилось время/количество вопросов
		//
		void updateStats();

		void updateQuestion();

		void hoverRightAnswer(int number);

		//
		// Вызывается когда игра окончена, id = id результата
		//
		void onFinish(long id);
	}

	public enum Mode {
		TIME, QUESTIONS
	}

	public enum Level {
		SIMPLE, PRO
	}

	private Mode mode;
	private Level level;

	/**
	 * questionsTotal counts loaded questions, including the current one. currTime counts elapsed
	 * seconds in both modes, timeLeft counts the seconds left in timed games, and fiftyCount
	 * allows one fifty-fifty per game.
	 */
	private int questionsTotal = 0, maxQuestionsCount, rightAnswers = 0, timeLeft, gameTime,
			currTime = 0, fiftyCount = 1;
	private Timer gameTimer;

	private List<Answer> currAnswers;
	private Question currQuestion;

	private ArrayList<Long> oldQuestions;

	private GameListener listener;
	public static Game game;

	//
	// Публичные функции старроновки игр
	//
	public static void initTimeGame(Level level, int time) {
		initNewGame(Mode.TIME, level, time, 0);
	}

	public static void initCountGame(Level level, int questions) {
		initNewGame(Mode.QUESTIONS, level, 0, questions);
	}

	/**
	 * timeLeft is set after the first question loads; for a time of 2 it becomes 120 seconds.
	 */
	private static void initNewGame(Mode mode, Level level, int time, int questions) {
		Game game = new Game();
		game.mode = mode;
		game.level = level;
		game.gameTime = time;
		game.maxQuestionsCount = questions;
		game.resetOldQuestions();
		game.loadNextQuestion();
		if (game.mode == Mode.TIME) {
			game.timeLeft = time * 60;
		}
		Game.game = game;
	}

	//
	// Инициализация игрового процесса
	//
	public void initTimer() {
		// The first tick comes after one second and then every second, on the Timer's own thread,
		// so updateStats and finishGame run off the UI thread. A cancelled Timer cannot be
		// scheduled again, which is why onResume builds a new one.
		gameTimer = new Timer();
		gameTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Game.this.onTimer();
			}
		}, 1000, 1000);
	}

	//
	// Окончание игры
	//
	private void finishGame() {
		onExitGame();

		LogHelper.doLog("finished");

		Result r = new Result();
		// Level and mode are stored as 1/2 and "count"/"time". StatsAdapter checks for "count" and
		// reads timemax as minutes.
		r.level = (level == Level.SIMPLE ? 1 : 2);
		r.mode = (mode == Mode.QUESTIONS ? "count" : "time");
		if (mode == Mode.QUESTIONS) {
			r.questionsmax = maxQuestionsCount;
			r.timespent = currTime;
		} else {
			r.timemax = gameTime;
			r.timespent = currTime;
		}
		r.rightanswers = rightAnswers;
		r.calcScore();
		r.scoreddate = System.currentTimeMillis();
		r.save();

		listener.onFinish(r.getId());
	}

	public static void onExitGame() {
		if (game.gameTimer != null) {
			game.gameTimer.cancel();
		}
	}

	private void onTimer() {
		currTime++;
		if (mode == Mode.TIME) {
			timeLeft--;

			if (listener != null) {
				listener.updateStats();
			}

			// With 120 seconds left, the 120th tick reaches 0 and ends the game.
			if (timeLeft == 0) {
				finishGame();
			}
		}
	}

	public static ArrayList<Integer> useFifty() {
		ArrayList<Integer> res = new ArrayList<>();
		if (game.fiftyCount > 0) {
			game.fiftyCount--;

			// Returns the indices of the first two wrong answers in display order, or an empty
			// list once the single use is spent.
			for (int i = 0; (res.size() < 2) && (i < game.currAnswers.size()); i++) {
				if (game.currAnswers.get(i).isright == 0) {
					res.add(i);
				}
			}
		}

		return res;
	}

	public static boolean isFiftyEnabled() {
		return (game.fiftyCount > 0);
	}

	public static String getStatsString() {
		return game.mode == Mode.QUESTIONS ? "" + game.questionsTotal + "/" + game.maxQuestionsCount :
				TimeHelper.formatSeconds(game.timeLeft);
	}

	//
	// Сбрасываем список уже заданных вопросов
	//
	public void resetOldQuestions() {
		oldQuestions = new ArrayList<>();

		if (currQuestion != null) {
			oldQuestions.add(currQuestion.getId());
		}
		// The -10 entry keeps the list non-empty, so the joined NOT IN clause always has at least
		// one value. After a reset the current question stays excluded.
		oldQuestions.add(Long.valueOf(-10));
	}

	//
	// Устанавливаем привязку
	//
	public static void bindListener(GameListener listener) {
		game.listener = listener;
		listener.updateQuestion();
		listener.updateStats();
	}

	//
	// Отдаём слушателю картинку текущего вопроса
	//
	public static String getCurrentImage() {
		return (game.currQuestion != null ? game.currQuestion.image : "");
	}

	//
	// Отдаём ответ по номеру
	//
	public static Answer getAnswer(int number) {
		return game.currAnswers.get(number);
	}

	//
	// Подбираем ответы для выданного вопроса
	//
	private void loadAnswers() {
		// Takes up to four of the question's own answers, in random order.
		List<Answer> answers = Answer.find(Answer.class, "question = ?", new String[]{currQuestion.getId().toString()},
				"", "RANDOM()", "0,4");
		if (answers.size() < 4) {
			List<String> exclude = new ArrayList<>();
			for (Answer answer : answers) {
				exclude.add(DatabaseUtils.sqlEscapeString(answer.answervalue));
			}

			// When fewer than four exist, correct answers from other questions fill the gap.
			// Grouping by answervalue and excluding existing values prevents repeats, and each
			// filler is marked wrong in memory. With one own answer, the limit "0,3" asks for
			// three fillers.
			List<Answer> fillers = Answer.find(Answer.class, "answervalue NOT IN(" +
					TextUtils.join(", ", exclude) + ") AND isright = 1",
					new String[]{}, "answervalue", "RANDOM()", "0," + (4 - answers.size()));
			for (Answer a : fillers) {
				a.isright = 0;
				answers.add(a);
			}
		}

		Collections.shuffle(answers);
		currAnswers = answers;
	}

	//
	// Переход к следующему вопросу
	//
	public void loadNextQuestion() {
		// With maxQuestionsCount 10, loading the tenth question sets questionsTotal to 10, and the
		// next call after it is answered finishes the game.
		if ((mode == Mode.QUESTIONS) && (questionsTotal == maxQuestionsCount)) {
			finishGame();
		} else {
			questionsTotal++;

			currQuestion = getNextFromDb();
			loadAnswers();

			oldQuestions.add(currQuestion.getId());

			if (listener != null) {
				listener.updateQuestion();
				listener.updateStats();
			}
		}
	}

	//
	// Ответ на вопрос
	//
	public static void selectAnswer(int answer) {
		if (game.currAnswers.get(answer).isright == 1) {
			game.rightAnswers++;

			// With a listener, the game does not advance until selectAnswerAfterHover is called,
			// so the right answer can be highlighted first.
			if (game.listener != null) {
				game.listener.hoverRightAnswer(answer);
			} else {
				game.loadNextQuestion();
			}
		} else {
			game.loadNextQuestion();
		}
	}

	public static void selectAnswerAfterHover() {
		game.loadNextQuestion();
	}

	//
	// Отдаём следующий вопрос
	//
	private Question getNextFromDb() {
		Question question;
		try {
			// SIMPLE draws only level 1 questions, while PRO draws levels 1 and 2.
			String levels = (level == Level.SIMPLE ? " 1 " : " 1, 2 ");
			question = Question.find(Question.class, "id NOT IN (" +
					TextUtils.join(", ", oldQuestions) + ") AND gamelevel IN (" + levels + ")",
					new String[]{}, "", "RANDOM()", "0,10").get(0);
		} catch (Exception e) {
			// get(0) throws when every matching question has been asked; clearing the history and
			// retrying starts the cycle over.
			resetOldQuestions();

			question = getNextFromDb();
		}

		return question;
	}

	public static void skipQuestion() {
		game.loadNextQuestion();
	}

	public static void onPause() {
		game.gameTimer.cancel();
	}

	public static void onResume() {
		game.initTimer();
	}
}
