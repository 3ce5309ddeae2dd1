package app.media.engine.composite.local.preprocess.model;

/**
 * The pre-processing plan of a template rule: the steps run on the user's pictures, in order.
 */
public class ProcessPlan {

    public ProcessStep[] steps;
}
