// Stand-in for a Play services Callable behind a Task (renamed): computes one result.
package app.messaging;
public interface ResultTask { Object compute() throws Exception; }
