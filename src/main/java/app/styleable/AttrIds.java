package app.styleable;

/** Helper class with ids of various different attributes. */
public abstract class AttrIds {

  /**
   * Kept in ascending order, as obtainStyledAttributes expects of attribute arrays.
   */
  public static final int[] attrIds = {
      16843071,
      16843072,
      2130903170, 2130903171, 2130903172,
      2130903174, 2130903175, 2130903176,
      2130903296, 2130903297, 2130903299,
      2130903300, 2130903302
  };
}
