/** A fixture of MainFrameTest: an interface in the root package. */
interface Shape
{
}
