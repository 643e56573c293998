// Stands in for androidx.activity.result.contract.ActivityResultContract: Result is its SynchronousResult, a result known without launching.
package contract;

public final class ResultContract {
    public static final class Result {
        public final Object value;

        public Result(Object value) {
            this.value = value;
        }
    }
}
