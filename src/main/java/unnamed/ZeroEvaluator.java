package unnamed;

public class ZeroEvaluator implements Evaluator {
    @Override
    public int evaluate(BoardState state) { return 0; }
}
