// Stands in for the tester's hands on the phone: starts the app as its launcher does
// (SplashActivity, then the activities it starts) and plays a command file, one command a line:
//   frames N | seconds S | tap X Y | drag X1 Y1 X2 Y2 | back | click ID_NAME | link ID_NAME TEXT
//   | away S | print
// and "pref FILE KEY int|long|boolean VALUE": saved data the phone already holds when the
// app starts (SharedPreferences, as a phone that had played would have them), set before the start.
// X Y are screen pixels of the 720x1280 portrait screen, origin top-left; '#' starts a comment.
// With no file it prints the first screen, agrees to the privacy dialog (btn_enter) if shown, runs
// until a libGDX screen shows, then one second more, and prints it.
//   mvn -B -q test -Dtest=Start                      (no file)
//   mvn -B -q test -Dtest=Start -Dcommands=FILE      (FILE relative to the project root)
// Its name matches no surefire default include, so the normal test run leaves it out.
package com.garvirio.bubble.phone;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.seldanix.bubble.ad")
public class Start {

    @Test
    public void start() throws IOException {
        String file = System.getProperty("commands", "");
        List<String> lines = file.isEmpty() ? List.of() : Files.readAllLines(Paths.get(file));
        for (String line : lines) {
            if (line.trim().startsWith("pref ")) {
                pref(line.replaceAll("#.*", "").trim().split("\\s+"));
            }
        }
        Phone phone = Phone.start();
        if (!file.isEmpty()) {
            for (String line : lines) {
                String command = line.replaceAll("#.*", "").trim();
                if (!command.isEmpty() && !command.startsWith("pref ")) {
                    System.out.println("> " + command);
                    run(phone, command.split("\\s+"));
                }
            }
            return;
        }
        System.out.print(phone.screen());
        if (phone.view("btn_enter") != null && phone.view("btn_enter").isShown()) {
            System.out.println("> click btn_enter");
            phone.click("btn_enter");
        }
        long end = System.nanoTime() + 30_000_000_000L;
        while (phone.gdxScreen() == null && phone.activity() != null && System.nanoTime() < end) {
            phone.frame();
        }
        phone.seconds(1);
        System.out.print(phone.screen());
    }

    private static void pref(String[] w) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(w[1], Context.MODE_PRIVATE).edit();
        switch (w[3]) {
            case "int": editor.putInt(w[2], Integer.parseInt(w[4])); break;
            case "long": editor.putLong(w[2], Long.parseLong(w[4])); break;
            case "boolean": editor.putBoolean(w[2], Boolean.parseBoolean(w[4])); break;
            default: throw new IllegalArgumentException("unknown pref type: " + String.join(" ", w));
        }
        editor.commit();
    }

    private static void run(Phone phone, String[] w) {
        switch (w[0]) {
            case "frames": phone.frames(Integer.parseInt(w[1])); break;
            case "seconds": phone.seconds(Float.parseFloat(w[1])); break;
            case "tap": phone.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
            case "drag": phone.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
            case "back": phone.back(); break;
            case "click": phone.click(w[1]); break;
            case "link": phone.link(w[1], String.join(" ", List.of(w).subList(2, w.length))); break;
            case "away": phone.away(Float.parseFloat(w[1])); break;
            case "print": System.out.print(phone.screen()); break;
            default: throw new IllegalArgumentException("unknown command: " + String.join(" ", w));
        }
    }
}
