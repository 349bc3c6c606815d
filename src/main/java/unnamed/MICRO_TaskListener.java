package unnamed;

/**
 * Callbacks for the start and end of a task.
 */
public interface MICRO_TaskListener {
	void onBegin();
	void onFinish();
}
