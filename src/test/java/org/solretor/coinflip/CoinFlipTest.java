/*
 * Tests the plugin end to end by running the console program standin.Console on scripts of player
 * and server lines. Each test checks the combined output, plus the files under plugins/CoinFlip
 * and, in one test, a MySQL table. run waits until the plugin reports loading userdata.yml, then
 * runs an optional hook before sending the script, and fails any run whose output contains an
 * exception. GAME is the shared opening in which Alice makes a game with a bet of 30 and Bob joins
 * it.
 */
package org.solretor.coinflip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test runs the stand-in server's console (stubs/standin/Console) in its own JVM and folder. */
class CoinFlipTest {
    /**
     * The key under which the tests expect Alice's stats, both in userdata.yml and in the UUID
     * column of the MySQL table.
     */
    private static final String ALICE_UUID = "10920508-d5d8-3eed-93d2-92f193afe7d7";
    /**
     * Each player gets 50; Alice clicks slot 39 (Create a game) and bets 30 in chat, and Bob opens
     * the menu and clicks slot 0 to join. Afterwards the game runs and each of them has 20 left.
     */
    private static final String[] GAME = {"join Alice", "join Bob", "money Alice 50", "money Bob 50",
            "Alice /coinflip", "Alice click 39", "Alice chat 30", "Bob /coinflip", "Bob click 0"};

    /**
     * JUnit gives each test a new empty folder, but the runs inside one test share it, so files
     * written by one run are read by the next.
     */
    @TempDir
    Path dir;

    private Path data(String file) {
        return dir.resolve("plugins/CoinFlip/" + file);
    }

    private String run(String... lines) throws Exception {
        return run(null, lines);
    }

    /** Runs the console on the lines; afterEnable runs once the plugin has loaded its files. */
    private String run(Runnable afterEnable, String... lines) throws Exception {
        // Uses the same java binary and classpath as the test JVM, so the console finds the plugin
        // and library classes; stderr is merged in so printed stack traces reach the output check.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "standin.Console")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder printed = new StringBuilder();
        String line = out.readLine();
        // Collects startup output up to the line reporting userdata.yml; that line stays in line
        // and is appended by the second loop, so nothing is lost.
        for (; line != null && !line.contains("Loaded userdata.yml"); line = out.readLine()) {
            printed.append(line).append('\n');
        }
        // Runs after the plugin has read its files, so an edit made here shows only after a
        // reload.
        if (afterEnable != null) {
            afterEnable.run();
        }
        // Closing the writer after the script ends the console's input.
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        for (; line != null; line = out.readLine()) {
            printed.append(line).append('\n');
        }
        process.waitFor();
        // Any exception text fails the test, including stack traces from printStackTrace.
        assertFalse(printed.toString().contains("Exception"), printed.toString());
        return printed.toString();
    }

    private static String[] game(String... more) {
        List<String> lines = new ArrayList<>(Arrays.asList(GAME));
        lines.addAll(Arrays.asList(more));
        return lines.toArray(new String[0]);
    }

    /**
     * Limit -1 keeps trailing empty pieces, so pieces minus one is the number of non-overlapping
     * matches: "a-b-" split on "-" gives a, b and an empty piece, so 2. Quoting makes [ and §
     * literal.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /**
     * Replaces every occurrence of the literal text; failures become AssertionError because this
     * also runs inside a Runnable, which cannot throw checked exceptions.
     */
    private void edit(String file, String from, String to) {
        try {
            String text = new String(Files.readAllBytes(data(file)), StandardCharsets.UTF_8);
            Files.write(data(file), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void enableWritesAndLoadsTheFilesAndHooksPlaceholderAPI() throws Exception {
        String out = run("stop");
        for (String file : Arrays.asList("config.yml", "messages.yml", "userdata.yml")) {
            assertTrue(out.contains("[console] [CoinFlip] §3Loaded " + file), out);
            assertTrue(Files.exists(data(file)), file);
        }
        assertTrue(out.contains("[console] [CoinFlip] Hooked into PlaceholderAPI"), out);
    }

    @Test
    void coinflipOpensTheMenuOrRefuses() throws Exception {
        List<String> lines = new ArrayList<>(Arrays.asList("join Alice", "join Carol nether", "Alice /coinflip",
                "Alice inv", "/coinflip", "Carol /coinflip", "Alice /coinflip flip"));
        // 22 games fill one page of 21 and show the next-page button
        for (int i = 1; i <= 22; i++) {
            lines.addAll(Arrays.asList("join P" + i, "money P" + i + " 10", "P" + i + " /coinflip", "P" + i + " click 39", "P" + i + " chat 10"));
        }
        lines.addAll(Arrays.asList("Alice /coinflip", "Alice inv"));
        String out = run(lines.toArray(new String[0]));
        assertTrue(out.contains("[Alice inv] §8CoinFlip games\n"), out);
        assertTrue(out.contains("[Alice inv] 27 STAINED_GLASS_PANE:0") && out.contains("[Alice inv] 35 STAINED_GLASS_PANE:0"), out);
        assertTrue(out.contains("[Alice inv] 39 EMERALD:0 §aCreate a game"), out);
        assertTrue(out.contains("[Alice inv] 41 SKULL_ITEM:3 §bYour stats"), out);
        // /coinflip from the console, from Carol in the nether world and with an unknown
        // sub-command is each refused with its own message.
        assertTrue(out.contains("[console] [CoinFlip] §cYou must be a player"), out);
        assertTrue(out.contains("[Carol] §cCoinFlip is not enabled in this world."), out);
        assertTrue(out.contains("[Alice] §cUnknown sub-command. Use /coinflip."), out);
        // P1 to P21 take slots 0 to 20; there is no line for slot 21, so P22 is not on page one.
        assertTrue(out.contains("[Alice inv] 20 SKULL_ITEM:3 §7P21 [§7Bet money: 10]"), out);
        assertFalse(out.contains("[Alice inv] 21 "), out);
        assertTrue(out.contains("[Alice inv] 44 SKULL_ITEM:3 §7Next page"), out);
    }

    @Test
    void reloadReadsTheFilesAgainForOpsOnly() throws Exception {
        // The edit happens after startup loading, so the first x still shows the old text, and
        // only Alice's reload, as op, picks up the edit; Bob is not op and is refused.
        String out = run(() -> edit("messages.yml", "Unknown sub-command", "Edited"),
                "join Alice", "join Bob", "op Alice", "Alice /coinflip x", "Bob /coinflip reload",
                "Alice /coinflip reload", "Alice /coinflip x");
        assertTrue(out.contains("[Bob] §cYou do not have permission to do that."), out);
        // The order of the indexOf values proves the old text came before the reload and the
        // edited text after it.
        assertTrue(out.indexOf("[Alice] §cUnknown sub-command") < out.indexOf("Reload complete"), out);
        assertTrue(out.indexOf("Reload complete") < out.indexOf("[Alice] §cEdited"), out);
    }

    @Test
    void aboutTellsVersionAndMySQL() throws Exception {
        String out = run("join Alice", "Alice /coinflip info");
        // The default config has MySQL off, so false is shown.
        assertTrue(out.contains("CoinFlip about") && out.contains("[Alice]  §7Version: §31.0"), out);
        assertTrue(out.contains("[Alice]  §7MySQL enabled: §3false"), out);
    }

    @Test
    void tabCompletesTheSubCommands() throws Exception {
        String out = run("join Alice", "Alice tab /coinflip", "Alice tab /coinflip a");
        // With no argument all four sub-commands are offered; "a" keeps only those that start with
        // it, here about.
        assertTrue(out.contains("[Alice tab] [help, reload, about, info]\n[Alice tab] [about]\n"), out);
    }

    @Test
    void createGameTakesTheBetFromChat() throws Exception {
        // money adds to a balance and prints it. Alice has 50: "ten" and "-5" both get the
        // not-a-number message, 80 is more than 50, and 30 is taken, leaving 20.
        String out = run("join Alice", "money Alice 50", "Alice /coinflip", "Alice click 39", "Alice inv",
                "Alice /coinflip", "Alice click 39", "Alice chat ten", "Alice chat -5", "Alice chat 80", "Alice chat 30",
                "money Alice 0", "Alice /coinflip", "Alice click 39", "Alice chat hello");
        // Clicking create closes the window so that the bet can be typed in chat.
        assertTrue(out.contains("[Alice] §7Type your bet in chat.\n[Alice inv] no window\n"), out);
        assertTrue(out.contains("[Alice] §cYour bet must be a number.\n[Alice] §cYour bet must be a number.\n[Alice] §cYou do not have enough money.\n"
                + "[Alice] §aYour game has been created.\n[economy] Alice: 20.0\n"), out);
        // A second create while her game waits is refused before any bet is read.
        assertTrue(out.contains("[Alice] §cYou already have an active game."), out);
        // only the line after the game was made is chat
        assertEquals(1, count(out, "<Alice>"), out);
        assertTrue(out.contains("<Alice> hello"), out);
    }

    @Test
    void joinGameRefusesOwnGameAndTooLittleMoney() throws Exception {
        // Bob starts with 20, less than Alice's 30, so his first click is refused; the next money
        // line makes 40, and joining takes 30, leaving 10.
        String out = run("join Alice", "join Bob", "money Alice 50", "money Bob 20", "Alice /coinflip",
                "Alice click 39", "Alice chat 30", "Alice /coinflip", "Alice click 0", "Bob /coinflip", "Bob inv",
                "Bob click 0", "money Bob 20", "Bob click 0", "money Bob 0", "Bob inv",
                "join Carol", "join Dave", "money Carol 50", "money Dave 50", "Carol /coinflip", "Carol click 0",
                "Carol click 39", "Carol chat 10", "Dave /coinflip", "Dave click 39", "Dave chat 10",
                "Carol /coinflip", "Carol click 2", "money Carol 0");
        assertTrue(out.contains("[Bob inv] 0 SKULL_ITEM:3 §7Alice [§7Bet money: 30]"), out);
        assertTrue(out.contains("[Alice] §cYou cannot join your own game."), out);
        assertTrue(out.contains("[Bob] §cYou do not have enough money.\n[economy] Bob: 40.0\n"), out);
        assertTrue(out.contains("[Bob] §aThe game has started: pick a colour.\n[Alice] §aThe game has started"), out);
        // The game window has both heads in slots 0 and 8 and five wool colours to pick from in
        // slots 11 to 15.
        assertTrue(out.contains("[economy] Bob: 10.0\n[Bob inv] §8CoinFlip game\n[Bob inv] 0 SKULL_ITEM:3 §7Alice []\n"
                + "[Bob inv] 8 SKULL_ITEM:3 §7Bob []\n[Bob inv] 11 WOOL:14  []\n[Bob inv] 12 WOOL:1  []\n"
                + "[Bob inv] 13 WOOL:4  []\n[Bob inv] 14 WOOL:13  []\n[Bob inv] 15 WOOL:11  []\n"), out);
        // Carol cannot join a running game, nor another while she has her own
        assertFalse(out.contains("[Carol] §aThe game has started"), out);
        // Carol has 40: her 50 minus the bet of 10 on her own game.
        assertTrue(out.contains("[Carol] §cYou already have an active game.\n[economy] Carol: 40.0\n"), out);
    }

    @Test
    void picksShowForBothAndLeaveTheChoiceRow() throws Exception {
        // Dave's click on slot 1 joins Carol's game; then Alice picks slot 11 and Bob slot 15.
        String out = run(game("join Carol", "join Dave", "money Carol 50", "money Dave 50", "Carol /coinflip",
                "Carol click 39", "Carol chat 30", "Dave /coinflip", "Dave click 1", "Alice click 11", "Bob click 15",
                "Alice inv", "Dave click 12", "Dave inv"));
        // Each pick moves that wool to the picker's side, Alice's to slot 9 and Bob's to slot 17,
        // and empties its slot in the row, so only 12 to 14 remain.
        assertTrue(out.contains("[Alice inv] 9 WOOL:14 §7Alice's choice []\n[Alice inv] 12 WOOL:1  []\n"
                + "[Alice inv] 13 WOOL:4  []\n[Alice inv] 14 WOOL:13  []\n[Alice inv] 17 WOOL:11 §7Bob's choice []\n"), out);
        // Alice's pick leaves the other game's row as it was
        assertTrue(out.contains("[Dave inv] 11 WOOL:14  []\n[Dave inv] 13 WOOL:4  []\n"), out);
    }

    @Test
    void gameWindowCannotBeClosedWhileTheGameRuns() throws Exception {
        String out = run(game("Alice close", "Alice inv"));
        assertTrue(out.contains("[Alice inv] §8CoinFlip game\n"), out);
    }

    @Test
    void rollPaysTheWinnerCountsStatsAndEnds() throws Exception {
        // Alice and Bob get enough for 21 bets of 10; Carol and Dave get exactly one bet each.
        List<String> lines = new ArrayList<>(Arrays.asList("join Alice", "join Bob", "join Carol", "join Dave",
                "money Alice 1000", "money Bob 1000", "money Carol 10", "money Dave 10"));
        for (int i = 0; i < 20; i++) {
            // In each round Alice makes a game of 10 and Bob joins, and both pick. After 50 ticks
            // Bob's game window is still open, and 100 ticks later it is gone.
            lines.addAll(Arrays.asList("Alice /coinflip", "Alice click 39", "Alice chat 10", "Bob /coinflip",
                    "Bob click 0", "Alice click 12", "Bob click 11", "tick 50", "Bob inv", "tick 100", "Bob inv"));
        }
        // a game made after Alice's waits in the menu while hers ends, and can be joined then
        lines.addAll(Arrays.asList("Alice /coinflip", "Alice click 39", "Alice chat 10", "Carol /coinflip",
                "Carol click 39", "Carol chat 10", "Bob /coinflip", "Bob click 0", "Alice click 12", "Bob click 11"));
        // Thirty frames of 5 ticks each, one GameTask run per frame, record Alice's window through
        // the 21st game.
        for (int frame = 0; frame < 30; frame++) {
            lines.addAll(Arrays.asList("tick 5", "Alice inv"));
        }
        // Dave joins Carol's waiting game, which is now in slot 0; the money 0 lines print
        // balances without changing them.
        lines.addAll(Arrays.asList("Dave /coinflip", "Dave click 0", "money Alice 0", "money Bob 0",
                "Alice papi %coinflip_stats_wins% %coinflip_stats_loses% %coinflip_stats_games-played%",
                "Bob /coinflip", "Bob click 39", "Bob chat 10", "Carol papi %coinflip_game_id%", "Bob papi %coinflip_game_id%"));
        String out = run(lines.toArray(new String[0]));

        int alice = count(out, "[Alice] §aAlice won the coinflip!");
        int bob = count(out, "[Bob] §aBob won the coinflip!");
        int nobody = count(out, "[Alice] §7Nobody won the coinflip.");
        // There are 21 rolls in all, and both a win and a roll with no winner must appear.
        assertEquals(21, alice + bob + nobody, out);
        assertTrue(alice + bob > 0 && nobody > 0, out);
        // Exactly 5 of the 30 frames show the result in slot 13, either a winner's head or the No
        // winner barrier.
        assertEquals(5, count(out, "[Alice inv] 13 SKULL_ITEM:3 §a") + count(out, "[Alice inv] 13 BARRIER:0 §cNo winner"), out);
        assertEquals(alice, count(out, "[Bob] §aAlice won the coinflip!"), out);
        assertEquals(20, count(out, "[Bob inv] §8CoinFlip game\n"), out);
        assertEquals(20, count(out, "[Bob inv] no window\n"), out);
        // Each player paid 21 bets of 10 and gets 20 per win, with nothing back for a roll with no
        // winner: with 8 wins Alice ends at 1000 - 210 + 160 = 950. A roll with no winner counts
        // as a loss for Alice, so her loses are 21 minus her wins.
        assertTrue(out.contains("[economy] Alice: " + (1000 - 210 + 20 * alice) + ".0\n[economy] Bob: "
                + (1000 - 210 + 20 * bob) + ".0\n[Alice papi] " + alice + " " + (21 - alice) + " 21\n"), out);
        assertTrue(out.contains("[Dave] §aThe game has started: pick a colour.\n[Carol] §aThe game has started"), out);
        // a game made after one has ended gets an ID of its own
        assertTrue(out.contains("[Carol papi] 21\n[Bob papi] 22\n"), out);
    }

    @Test
    void firstJoinWritesZeroStatsAndALaterJoinKeepsThem() throws Exception {
        // The first run only joins Alice, which writes her zero stats; the second run reuses the
        // same folder.
        run("join Alice");
        String userdata = new String(Files.readAllBytes(data("userdata.yml")), StandardCharsets.UTF_8);
        // The stats are written as quoted strings.
        assertEquals(ALICE_UUID + ":\n  wins: '0'\n  loses: '0'\n  gamesplayed: '0'\n", userdata);
        // An unquoted 4 is a number; the second join must read it and leave it as it was written.
        edit("userdata.yml", "wins: '0'", "wins: 4");
        String out = run("join Alice", "Alice papi %coinflip_stats_wins%");
        assertTrue(out.contains("[Alice papi] 4\n"), out);
        assertTrue(new String(Files.readAllBytes(data("userdata.yml")), StandardCharsets.UTF_8).contains("wins: 4"));
    }

    @Test
    void statsShowInTheMenuAndPlaceholders() throws Exception {
        // userdata.yml is written before the plugin starts, in flow style with plain numbers, and
        // the plugin must read it all the same.
        Files.createDirectories(data(""));
        Files.write(data("userdata.yml"), (ALICE_UUID + ": {wins: 2, loses: 3, gamesplayed: 5}\n").getBytes(StandardCharsets.UTF_8));
        String out = run("join Alice", "Alice /coinflip", "Alice inv",
                "Alice papi %coinflip_stats_wins% %coinflip_stats_loses% %coinflip_stats_games-played%");
        assertTrue(out.contains("[Alice inv] 41 SKULL_ITEM:3 §bYour stats [§7Wins: §f2, §7Loses: §f3, §7Games played: §f5]"), out);
        assertTrue(out.contains("[Alice papi] 2 3 5\n"), out);
    }

    @Test
    void gamePlaceholdersDescribeThePlayersGame() throws Exception {
        String out = run(game("Alice click 11", "Bob papi %coinflip_game_player1% %coinflip_game_player2% "
                + "%coinflip_game_bet% %coinflip_game_bet1% %coinflip_game_id% [%coinflip_game_bet2%%coinflip_game_win%%coinflip_game_winner%]"));
        // bet2, win and winner print nothing inside the brackets, so they resolve to empty
        // strings, since a null would leave the placeholder text unchanged. After Alice's pick
        // bet1 shows WOOL, and the first game has ID 0.
        assertTrue(out.contains("[Bob papi] Alice Bob 30 WOOL 0 []\n"), out);
    }

    @Test
    void mysqlStoresTheStats() throws Exception {
        // Needs the MySQL server and account used in the connection below; a table name new to
        // each run keeps runs apart.
        String table = "coinflip_test_" + System.nanoTime();
        Files.createDirectories(data(""));
        // The path is relative to the test JVM's working folder; the bundled config is copied with
        // MySQL switched on and pointed at the test table.
        String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8);
        Files.write(data("config.yml"), config.replace("enabled: false", "enabled: true")
                .replace("table: coinflip_stats", "table: " + table).getBytes(StandardCharsets.UTF_8));
        // 150 ticks is enough for a game to end, as the roll test shows; Alice joins a second
        // time.
        String out = run(game("join Alice", "Alice click 12", "Bob click 11", "tick 150", "Alice /coinflip about",
                "Alice papi %coinflip_stats_wins% %coinflip_stats_games-played%", "Alice /coinflip", "Alice inv"));
        assertTrue(out.contains("[console] [CoinFlip] Connected to MySQL"), out);
        assertTrue(out.contains("[Alice]  §7MySQL enabled: §3true"), out);
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/coinflip", "coinflip", "coinflip");
                ResultSet rs = connection.createStatement().executeQuery("SELECT WINS, LOSES, GAMESPLAYED FROM " + table + " WHERE UUID = '" + ALICE_UUID + "'")) {
            assertTrue(rs.next());
            // After one game, Alice has either one win or one loss.
            assertEquals(1, rs.getInt(2) + rs.getInt(1));
            assertTrue(out.contains("[Alice papi] " + rs.getInt(1) + " 1\n"), out);
            assertTrue(out.contains("§7Wins: §f" + rs.getInt(1) + ", §7Loses: §f" + rs.getInt(2) + ", §7Games played: §f1]"), out);
            // Alice's second join adds no row of her own.
            assertFalse(rs.next());
            ResultSet all = connection.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
            all.next();
            // Only the two players of the game have rows.
            assertEquals(2, all.getInt(1));
            connection.createStatement().executeUpdate("DROP TABLE " + table);
        }
    }
}
