package top.zibin.luban;

/**
 * Stand-in for Luban's filter (Luban is not served here): false leaves a picture as it is.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
