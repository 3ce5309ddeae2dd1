package home;

/**
 * Binding variable ids of the home module's layouts; the same ids DataBinderMapperImpl.InnerBrLookup
 * names. _all is 0 and stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int isPro = 4;
}
