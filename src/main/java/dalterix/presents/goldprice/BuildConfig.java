package dalterix.presents.goldprice;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
