/*
 * Stores keyframes in the order given, with their count fixed at construction and an evaluator set
 * from outside; clone builds a separate set from copies of each keyframe, and toString lists their
 * values.
 */
package app.animation;

import androidx.appcompat.widget.cOM1_2;

import java.util.Arrays;
import java.util.List;

/**
 * Holds an ordered list of keyframes.
 */
public final class KeyframeSet implements Cloneable
{
  public final int keyframeCount;
  public final List keyframes;
  public TypeEvaluator mEvaluator;

  public KeyframeSet(Keyframe... frames) {
    this.keyframeCount = frames.length;
    // Arrays.asList wraps the array without copying, so later writes to frames show through this
    // list.
    this.keyframes = Arrays.asList(frames);
    // Fails on an empty array or a null last keyframe.
    Keyframe firstKeyframe = frames[0];
    frames[keyframeCount - 1].getClass();
  }

  @Override
  public KeyframeSet clone()
  {
    List keyframes = this.keyframes;
    int numKeyframes = keyframes.size();
    Keyframe[] keyFrames = new Keyframe[numKeyframes];
    int i = 0;
    for (; i < numKeyframes; i++)
    {
      // Copying each keyframe means the new set shares none of them; mEvaluator is left unset on
      // the copy.
      keyFrames[i] = ((Keyframe)keyframes.get(i)).clone();
    }
    return new KeyframeSet(keyFrames);
  }

  @Override
  public String toString()
  {
    String str = " ";
    int i = 0;
    while (i < this.keyframeCount)
    {
      str = cOM1_2.package_(str).append(Float.valueOf(((Keyframe)this.keyframes.get(i)).value)).append("  ").toString();
      i += 1;
    }
    return str;
  }
}
