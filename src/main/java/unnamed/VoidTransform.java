package unnamed;

/** The function a Void transform hands its value to. */
public interface VoidTransform {
    Object invoke(Object obj);
}
