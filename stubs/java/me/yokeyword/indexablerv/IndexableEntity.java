package me.yokeyword.indexablerv;

/** Stand-in for indexablerv's IndexableEntity: the text whose first letter indexes the entry. */
public interface IndexableEntity {
  String getFieldIndexBy();
}
