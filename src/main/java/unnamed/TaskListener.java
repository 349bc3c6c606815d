package unnamed;

/**
 * Callbacks for the start and end of a task.
 */
public interface TaskListener {
	void onBegin();
	void onFinish();
}
