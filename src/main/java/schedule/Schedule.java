package schedule;

// When a scheduled task runs; ScheduledProgressRecord holds one.
public class Schedule {
}
