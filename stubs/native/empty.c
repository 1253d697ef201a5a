/* Stand-in for the engine's prebuilt libraries (gnustl_shared, fmodex, fmodevent): HorqueApplication
 * loads them before libhorque; the stand-in engine needs nothing from them. */
void horque_standin_empty(void) {}
