package unnamed;

public class MicroKeyProvider extends ImageCacheConfig {

  @Override
  public String getKey() {
    // Always returns the same constant key.
    return "Micro";
  }
}
