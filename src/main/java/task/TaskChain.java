package task;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one piece of work on a chosen scheduler (the caller's thread by default); a failure is
 * logged and dropped.
 */
public class TaskChain {

    private Scheduler scheduler = Schedulers.trampoline();

    public static TaskChain create() {
        return new TaskChain();
    }

    public TaskChain runOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public void execute(Action task) {
        Completable.fromAction(task).subscribeOn(scheduler)
                .subscribe(() -> { }, error -> logging.Logger.error("TaskChain", "task failed", error));
    }
}
