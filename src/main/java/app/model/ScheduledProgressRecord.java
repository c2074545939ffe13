/*
 * ProgressRecord linked to a Schedule given at construction; it can be read afterwards but not
 * replaced.
 */
package app.model;

import schedule.Schedule;

public class ScheduledProgressRecord extends ProgressRecord {

    Schedule schedule;

    public Schedule getSchedule() {
        return schedule;
    }

    public ScheduledProgressRecord(Schedule schedule) {
        this.schedule = schedule;
    }
}
