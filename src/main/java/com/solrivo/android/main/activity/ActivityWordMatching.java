/*
 * Runs a memory game over the words of a WordGame. deal fills tiles with up to PAIRS words, each
 * twice, shuffles them and adds one Button per tile whose tag is its index. onTileClick keeps at
 * most two unmatched tiles face up through first and second, marks equal pairs in matched, and
 * deals the next words when every tile of the round is matched. dealt carries the position in the
 * word list from one round to the next.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.game.WordGame;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import data.Database;

/**
 * Word matching over the words of Util.buildGameWords, shuffled: each round lays PAIRS words face down,
 * twice each. Two tiles turned up with the same word stay up and score a point; two different ones turn
 * back at the next tap. When every pair is found the next words are dealt.
 */
public class ActivityWordMatching extends AppCompatActivity {

    static final int PAIRS = 4;

    WordGame game;
    /**
     * Index of the next word to deal; it only grows and is never reset, so rounds keep moving
     * through the list.
     */
    int dealt;
    int score;
    final List<String> tiles = new ArrayList<>();
    /**
     * Parallel to tiles: true once a tile's pair has been found.
     */
    boolean[] matched;
    /**
     * -1 means none; first is a face-up unmatched tile, and second is set only after a mismatch,
     * so its tiles can be turned back on the next tap.
     */
    int first = -1, second = -1;

    GridLayout board;
    TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_matching);
        board = findViewById(R.id.game_board);
        scoreText = findViewById(R.id.game_score);
        Database database = Util.openWordDatabase(this);
        // Without a database, game stays null and the board stays empty.
        if (database == null)
            return;
        game = Util.buildGameWords(true, database);
        deal();
    }

    void deal() {
        List<String> words = game.getWords();
        tiles.clear();
        // Stops at PAIRS words or at the end of the list; with 10 words the rounds deal 4, 4 and 2
        // words, that is 8, 8 and 4 tiles.
        for (int i = 0; i < PAIRS && dealt < words.size(); i++, dealt++) {
            tiles.add(words.get(dealt));
            tiles.add(words.get(dealt));
        }
        Collections.shuffle(tiles);
        matched = new boolean[tiles.size()];
        first = second = -1;
        board.removeAllViews();
        for (int i = 0; i < tiles.size(); i++) {
            Button tile = new Button(this);
            tile.setText("?");
            // The tag is the tile's index in tiles, and it is also its child index in board, since
            // views are added in the same order.
            tile.setTag(i);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTileClick((int) v.getTag());
                }
            });
            board.addView(tile);
        }
        scoreText.setText("Score " + score);
    }

    void onTileClick(int i) {
        if (second != -1) {
            // The last two tiles did not match: they turn back first.
            tile(first).setText("?");
            tile(second).setText("?");
            first = second = -1;
        }
        // Taps on a matched tile, or on the tile that is already face up, are ignored.
        if (matched[i] || i == first)
            return;
        tile(i).setText(tiles.get(i));
        if (first == -1) {
            first = i;
            return;
        }
        // On a mismatch both tiles stay shown until the next tap turns them back.
        if (!tiles.get(first).equals(tiles.get(i))) {
            second = i;
            return;
        }
        // Equal text is what counts as a match, so a word listed twice yields four interchangeable
        // tiles.
        matched[first] = matched[i] = true;
        first = -1;
        score++;
        scoreText.setText("Score " + score);
        // Any tile still unmatched ends the turn here.
        for (boolean found : matched) {
            if (!found)
                return;
        }
        // When no words remain, the last board stays fully matched and the game stops.
        if (dealt < game.getWords().size())
            deal();
    }

    Button tile(int i) {
        return (Button) board.getChildAt(i);
    }
}
