// Stand-in for a renamed SDK internal: a queued unit of work that the lambda-group runs through execute().
package app.tasks;

public final class TaskDispatcher {
    private TaskDispatcher() {
    }

    public interface Task {
        void execute();
    }
}
