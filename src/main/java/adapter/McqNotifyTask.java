package adapter;

/**
 * Runs on the adapter's handler to rebind the MCQ row.
 */
class McqNotifyTask implements Runnable
{
    final McqLoadTask adapterMcqLoadTask;

    McqNotifyTask(McqLoadTask mcqLoadTask) {
        this.adapterMcqLoadTask = mcqLoadTask;
    }

    @Override
    public void run() {
        this.adapterMcqLoadTask.adapter.refreshItemType(1004);
    }
}
