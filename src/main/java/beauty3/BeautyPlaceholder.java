package beauty3;

/**
 * Empty placeholder type accepted by {@link BeautyConfig}.
 * */
public class BeautyPlaceholder {



}
