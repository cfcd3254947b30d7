/*
 * Runs the jobs screens of a launched game against the test server. A job's preview lists its
 * footballers, duration and cost; OK starts the job, and the running screen shows its players and
 * time left. When a footballer is already called up, the preview first proposes a substitute, and
 * the variable job sets its length with a seek bar. Each test reads the server's roster flags
 * through calledUp, so a job's effect shows as a change in a string of digits, such as "0100"
 * becoming "0111".
 */
package com.fennenex.core.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.jobseekbar.JobSeekBar;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

public class JobsTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
        launchOn(2, "Jobs");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View screen() {
        return main.getCurrentFragment().getView();
    }

    private void click(View parent, int id) throws InterruptedException {
        parent.findViewById(id).performClick();
        Game.settle();
    }

    /**
     * The server's "convocado" of each footballer, in roster order.
     */
    private String calledUp() throws Exception {
        // Reads the roster straight from the server, so the digits reflect what the server stored
        // rather than what the screen shows.
        JSONArray roster = server.user().getJSONArray("plantilla");
        StringBuilder statuses = new StringBuilder();
        for (int i = 0; i < roster.length(); i++) {
            statuses.append(roster.getJSONObject(i).getInt("convocado"));
        }
        // One digit per footballer: with four players and only the second called up, the result is
        // "0100".
        return statuses.toString();
    }

    private void assertTimeLeft(String hours) {
        String shown = text(screen(), R.id.job_running_tv_time_value);
        int expected = Integer.parseInt(hours);
        // The countdown may already have ticked when it is read, so "02" accepts 02:00:00 or any
        // 01:59:ss. For "01", the second form becomes 00:59:ss.
        assertTrue(shown, shown.equals(String.format("%02d:00:00", expected)) || shown.startsWith(String.format("%02d:59:", expected - 1)));
    }

    @Test
    public void aJobWithItsFootballersFreeStartsAtOnceAndShowsItsTimeLeft() throws Exception {
        Game.click(main, "Charity match");
        View preview = screen();
        assertEquals("Pau", text(preview.findViewById(R.id.job_preview_player_1), R.id.item_job_player_tv_name));
        assertEquals("Xavi", text(preview.findViewById(R.id.job_preview_player_2), R.id.item_job_player_tv_name));
        // The charity match takes two footballers, so the third slot is hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.job_preview_player_3).getVisibility());
        assertEquals("2h 00m", text(preview, R.id.job_preview_tv_duration_value));
        assertEquals("10", text(preview, R.id.item_job_not_equipment_tv));

        click(preview, R.id.job_preview_iv_ok);
        assertTrue(main.getCurrentFragment() instanceof JobRunning);
        assertEquals("Players: Pau, Xavi", text(screen(), R.id.job_running_tv_players));
        assertTimeLeft("02");
        // Starting the job calls up the third and fourth footballers, turning "0100" into "0111".
        assertEquals("0111", calledUp());
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Starting the job also schedules exactly one alarm in the system alarm service.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // while it runs the jobs list only it, and it opens its time left
        main.onBackPressed();
        Game.settle();
        Game.click(main, "Jobs");
        assertNull(Game.findByText(screen(), "Sponsor photo shoot"));
        Game.click(main, "Charity match");
        assertTrue(main.getCurrentFragment() instanceof JobRunning);
    }

    @Test
    public void aCalledUpFootballerIsReplacedInTheLineupBeforeTheJobStarts() throws Exception {
        Game.click(main, "Sponsor photo shoot");
        View preview = screen();
        assertEquals("Jordi", text(preview.findViewById(R.id.job_preview_player_2), R.id.item_job_player_tv_name));
        assertEquals("5,000", text(preview, R.id.item_job_not_equipment_tv));
        assertEquals("Golden boots", text(preview, R.id.item_job_equipment_tv_name));
        assertEquals("+5 matches", text(preview, R.id.item_job_equipment_tv_matches));

        click(preview, R.id.job_preview_iv_ok);
        // Here OK does not start the job. The basic panel hides, and a change panel proposes Pau
        // in place of the lined-up Jordi, with a second change slot hidden and the button now
        // reading Confirm.
        assertEquals(View.GONE, preview.findViewById(R.id.job_preview_ll_basic).getVisibility());
        View change = preview.findViewById(R.id.job_preview_change_1);
        assertEquals("Jordi", text(change.findViewById(R.id.item_job_change_lined_up), R.id.item_job_change_player_tv_name));
        assertEquals("Pau", text(change.findViewById(R.id.item_job_change_substitute), R.id.item_job_change_player_tv_name));
        assertEquals(View.GONE, preview.findViewById(R.id.job_preview_change_2).getVisibility());
        assertEquals("Confirm", text(preview, R.id.job_preview_tv_ok));
        // Nothing is stored on the server until the change is confirmed.
        assertEquals("0100", calledUp());

        click(preview, R.id.job_preview_iv_ok);
        assertTrue(main.getCurrentFragment() instanceof JobRunning);
        // The photo shoot runs for one hour.
        assertTimeLeft("01");
        // Pau took Jordi's place in the lineup; Marc and Jordi went on the job
        assertEquals("1110", calledUp());
    }

    @Test
    public void aJobTheServerRefusesShowsWhyAndStartsNothing() throws Exception {
        Game.click(main, "Charity match");
        // The fourth footballer is called up on the server after the preview loaded, so the
        // preview still offers the job and only the server can refuse it.
        server.user().getJSONArray("plantilla").getJSONObject(3).put("convocado", 1);

        click(screen(), R.id.job_preview_iv_ok);
        assertTrue(main.getCurrentFragment() instanceof JobPreview);
        assertEquals("Xavi is not free for this job", text(main.getLastLayer(), R.id.dialog_tv_message));
        // Only the flag set by the test is added, so the refused job called up no one.
        assertEquals("0101", calledUp());
    }

    @Test
    public void theVariableJobsSeekBarStopsAtItsStretchesAndStartsTheOneChosen() throws Exception {
        Game.click(main, "Summer tour");
        View layer = main.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_job_variable));
        JobSeekBar seekBar = layer.findViewById(R.id.inc_job_variable_seekbar);
        // Each row holds a seek bar position, the hours shown and the percentage shown. The
        // position is also the cost shown with grouping, so 1000 is displayed as "1,000".
        int[][] stretches = {{1000, 1, 10}, {3000, 3, 30}, {6000, 6, 60}, {10000, 10, 100}};
        for (int[] stretch : stretches) {
            seekBar.setProgress(stretch[0]);
            assertEquals(stretch[1] + " hours", text(layer, R.id.inc_job_variable_tv_duration_value));
            assertEquals(stretch[2] + "%", text(layer, R.id.inc_job_variable_world_circle));
            assertEquals(String.format("%,d", stretch[0]), text(layer, R.id.item_job_not_equipment_tv));
        }
        seekBar.setProgress(5000);
        // 5000 lies between the 3,000 and 6,000 stops, and the bar moves to 6,000, which shows six
        // hours.
        assertEquals(6000, seekBar.getProgress());
        assertEquals("6 hours", text(layer, R.id.inc_job_variable_tv_duration_value));

        click(layer, R.id.inc_job_variable_iv_ok);
        // Starting the job closes the variable job layer.
        assertNull(main.getLayerById(layer.getId()));
        assertTrue(main.getCurrentFragment() instanceof JobVariableRunning);
        assertEquals("The whole team", text(screen(), R.id.job_running_tv_players));
        assertTimeLeft("06");
        // The variable job calls up the whole team, and the server records the chosen position,
        // 6000, as its stretch.
        assertEquals("1111", calledUp());
        assertEquals(6000, server.state().getJSONObject("trabajo_en_curso").getInt("tramo"));
    }
}
